/*
 * Provides an internal action that cuts the client's wire transport after a pause rather than at
 * once. It is visible only in internal mode while the current session is connected. Triggering it
 * passes five seconds to the companion helper, which launches a coroutine in the connection
 * state's scope, waits, then calls the immediate drop action's terminate routine.
 */
package com.jetbrains.thinclient.actions.connection

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.platform.split.connection.impl.ConnectionState
import com.intellij.util.application
import com.jetbrains.rdclient.client.isConnected
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.annotations.ApiStatus

class GuestDropConnectionWithDelayInternalAction : AnAction() {
  /**
   * Update is invoked on a background thread, where the session connection check runs.
   */
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    val presentation = e.presentation
    // Only shown in internal mode while the current session is connected
    presentation.isVisible = application.isInternal && isConnected(ClientSessionsUtil.getCurrentSession(application)).value
  }

  override fun actionPerformed(e: AnActionEvent) {
    dropConnectionWithDelay(DELAY_SECONDS.toDuration(DurationUnit.SECONDS))
  }

  companion object {
    private const val DELAY_SECONDS = 5

    @ApiStatus.Internal
    fun dropConnectionWithDelay(delay : Duration) {
      // Any-modality context lets the coroutine resume on the EDT even while a modal dialog is
      // open.
      ConnectionState.getInstance().scope().launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        delay(delay)
        GuestDropConnectionInternalAction.terminateWireTransport()
      }
    }
  }
}
