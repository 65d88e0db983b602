package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.impl.CodeWithMeConnectionData
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker

/** A client's connection to its session: what it knows of the session and the round-trip times it measures. */
class ThinClientConnection(
  val connectionData: CodeWithMeConnectionData,
  val pingTracker: ProtocolPingTracker = ProtocolPingTracker(),
)
