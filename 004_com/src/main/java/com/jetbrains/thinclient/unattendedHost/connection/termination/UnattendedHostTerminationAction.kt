package com.jetbrains.thinclient.unattendedHost.connection.termination

import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.state.ClientConnectionStateService
import com.jetbrains.thinclient.connection.termination.ThinClientConnectionTerminationAction

/** Ends the client's connection once the unattended host has ended, telling the user why. */
internal class UnattendedHostTerminationAction(override val message: String) : ThinClientConnectionTerminationAction {
  override suspend fun runAfterTermination() {
    ClientConnectionStateService.setTerminalState(ConnectionCode.HOST_EXIT.value, message)
  }
}
