/*
 * Waits for a force-disconnect request and turns it into a termination action whose message comes
 * from the frontend bundle and which, afterwards, marks the connection's terminal state as
 * client-disconnected.
 */
package com.jetbrains.thinclient.connection.termination

import com.jetbrains.rd.util.reactive.asFlow
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.ForceDisconnectService
import com.jetbrains.thinclient.connection.state.ClientConnectionStateService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class ForceDisconnectRequested : ConnectionTerminationCustomizer {
  override suspend fun getTerminationActionSuspending(): ThinClientConnectionTerminationAction? {
    // the first disconnect request becomes the termination action
    return ForceDisconnectService.getInstance().disconnect.asFlow().
      map {
        object : ThinClientConnectionTerminationAction {
          override val message: String
            get() = PlatformFrontendSplitBundle.message("")

          /**
           * Called only after the connection is terminated; it stores the numeric value of
           * CLIENT_DISCONNECTED as the terminal state, so the state service reports a client-side
           * disconnect.
           */
          override suspend fun runAfterTermination() {
            ClientConnectionStateService.setTerminalState(ConnectionCode.CLIENT_DISCONNECTED.value)
          }
        }
      }.
      first()
  }
}
