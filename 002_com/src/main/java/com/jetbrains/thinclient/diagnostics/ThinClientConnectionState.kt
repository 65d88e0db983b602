package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rdclient.client.FrontendAppSession

/** Whether the client is connected to a host now. */
object ThinClientConnectionState {
  /** A token of the running connection (its protocol's name), or null when the client is not connected. */
  fun token(): String? = FrontendAppSession.current?.takeIf { it.connected.value }?.protocol?.name
}
