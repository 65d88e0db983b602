package com.jetbrains.thinclient.ui

import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.state.ClientConnectionStateService

/** Ends the client's connection. */
object DisconnectHelper {
  @JvmStatic
  fun forceDisconnect() {
    ClientConnectionStateService.setTerminalState(ConnectionCode.CLIENT_DISCONNECTED.value)
  }
}
