package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.impl.CodeWithMeConnectionData

/** What the client knows of the session it is connected to; empty until it connects. */
object ThinClientInfo {
  @Volatile
  var connectionData: CodeWithMeConnectionData = CodeWithMeConnectionData()

  /** The connection data, or `null` while the client has not connected. */
  val connectionDataOrNull: CodeWithMeConnectionData?
    get() = connectionData.takeIf { it.sessionId.isNotEmpty() }
}
