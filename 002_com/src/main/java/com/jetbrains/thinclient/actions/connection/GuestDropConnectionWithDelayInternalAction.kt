/*
 * Lets an internal-mode user cut the guest's wire transport a few seconds after choosing the
 * action. The action is visible only while the current client session is connected. Triggering it
 * launches a coroutine that waits, then calls
 * GuestDropConnectionInternalAction.terminateWireTransport.
 */
package com.jetbrains.thinclient.actions.connection

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.platform.split.connection.core.ConnectionScopeHolder
import com.intellij.util.application
import com.jetbrains.rdclient.client.isConnected
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.annotations.ApiStatus
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Internal-mode-only action that simulates guest-side network failures by delaying a
 * transport shutdown.
 */
class GuestDropConnectionWithDelayInternalAction : DumbAwareAction() {

  companion object {

    /**
     * Schedules a delayed wire transport termination after [duration].
     * @param duration a delay after which the wire transport will be terminated
     */
    @ApiStatus.Internal
    fun dropConnectionWithDelay(duration: Duration) {
      // Returns at once. The coroutine belongs to the connection scope and runs on the EDT with
      // any modality, so it fires even under a modal dialog. If that scope is cancelled during the
      // delay, termination never happens.
      ConnectionScopeHolder.getInstance().coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        delay(duration)
        GuestDropConnectionInternalAction.terminateWireTransport()
      }
    }

    /**
     * Five seconds, converted to a Duration in actionPerformed.
     */
    private const val DELAY_SECONDS = 5
  }

  override fun getActionUpdateThread() = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    // Reads the connection state once per update and does not observe later changes.
    e.presentation.isVisible = application.isInternal &&
                               isConnected(ClientSessionsUtil.getCurrentSession(application)).value
  }

  override fun actionPerformed(e: AnActionEvent) {
    // Each invocation schedules its own termination, so repeated clicks queue several.
    dropConnectionWithDelay(DELAY_SECONDS.seconds)
  }
}
