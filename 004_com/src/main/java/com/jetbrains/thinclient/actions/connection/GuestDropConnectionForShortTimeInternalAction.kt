/*
 * Internal-only action that briefly simulates a connection loss for a connected client. It
 * launches a coroutine on the connection flow service's scope, which allows configuration
 * overrides, sets the transport-ready timeout to zero, terminates the wire transport, waits for
 * the given duration and then turns overrides off again.
 */
package com.jetbrains.thinclient.actions.connection

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.platform.split.connection.impl.ConnectionFlowService
import com.intellij.platform.split.connection.impl.config.ConnectionConfiguration
import com.intellij.util.application
import com.jetbrains.rdclient.client.isConnected
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GuestDropConnectionForShortTimeInternalAction : DumbAwareAction() {

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    // The action is shown only in internal mode while the current application session reports
    // itself connected, and it is evaluated on a background thread.
    e.presentation.isVisible = application.isInternal && ClientSessionsUtil.getCurrentSession(application).isConnected.value
  }

  override fun actionPerformed(e: AnActionEvent) {
    // The action always uses the fixed 15-second window, while direct callers of the companion
    // function can pass any duration.
    disableConnectionForSpecifiedDuration(DELAY_SECONDS.seconds)
  }

  companion object {
    private const val DELAY_SECONDS = 15
    fun disableConnectionForSpecifiedDuration(duration: Duration) {
      with(ConnectionFlowService.getInstance()) {
        coroutineScope.launch {
          // overrides are reset once the duration has passed or the coroutine fails
          try {
            ConnectionConfiguration.allowOverrideValues(true)
            ConnectionConfiguration.transportReadyTimeout = Duration.ZERO
            GuestDropConnectionInternalAction.terminateWireTransport()
            delay(duration)
          }
          finally {
            ConnectionConfiguration.allowOverrideValues(false)
          }
        }
      }
    }
  }
}
