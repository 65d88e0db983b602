/*
 * Lets internal-mode users drop the client's connection on purpose after a short wait. The action
 * shows only when a session is connected, and triggering it calls the companion's
 * dropConnectionWithDelay. That method starts a coroutine in ConnectionFlowService's scope, waits,
 * then calls GuestDropConnectionInternalAction.terminateWireTransport.
 */
package com.jetbrains.thinclient.actions.connection

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.platform.split.connection.impl.ConnectionFlowService
import com.intellij.util.application
import com.jetbrains.rdclient.client.isConnected
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.annotations.ApiStatus

class GuestDropConnectionWithDelayInternalAction : DumbAwareAction() {
  companion object {
    private const val DELAY_SECONDS = 5

    /** Terminates the wire transport after the given delay, on the EDT in any modality. */
    @ApiStatus.Internal
    fun dropConnectionWithDelay(delay: Duration) {
      // The coroutine belongs to the service scope, not the action event, and any modality lets
      // termination run even while a modal dialog is open.
      ConnectionFlowService.getInstance().coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        delay(delay)
        GuestDropConnectionInternalAction.terminateWireTransport()
      }
    }
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    // update only reads presentation and session state, so it can run off the EDT.
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    val presentation = e.presentation
    // The action is hidden unless the application is internal and the current session is connected
    // at this moment.
    presentation.isVisible = application.isInternal() && isConnected(ClientSessionsUtil.getCurrentSession(
      application)).value
  }

  override fun actionPerformed(e: AnActionEvent) {
    // The action returns at once, and the transport is dropped 5 seconds later.
    dropConnectionWithDelay(DELAY_SECONDS.seconds)
  }
}
