/*
 * Internal-mode action that briefly drops the client connection: it sets a flag, terminates the
 * wire transport, waits for a fixed time and then clears the flag.
 */
package com.jetbrains.thinclient.actions.connection

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.platform.split.connection.s.E
import com.intellij.platform.split.connection.s.D.s
import com.intellij.util.application
import com.jetbrains.rdclient.client.isConnected
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class GuestDropConnectionForShortTimeInternalAction : AnAction() {
  override fun getActionUpdateThread(): ActionUpdateThread {
    // Update runs on a background thread, so reading the session's connection state here does not
    // block the UI.
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    val presentation = e.presentation
    // Visible only in internal mode and only while the current session reports itself connected.
    presentation.isVisible = application.isInternal && ClientSessionsUtil.getCurrentSession(application).isConnected().value
  }

  override fun actionPerformed(e: AnActionEvent) {
    disableConnectionForSpecifiedDuration(DELAY_SECONDS.seconds)
  }

  companion object {
    private const val DELAY_SECONDS = 15

    /**
     * Returns at once after launching; the finally block clears the flag after the delay, or
     * sooner if the job is cancelled or the termination throws.
     */
    fun disableConnectionForSpecifiedDuration(duration: Duration) {
      E.s.n().n().launch {
        try {
          s.Q.n(true)
          s.Q.z(Duration.ZERO)
          GuestDropConnectionInternalAction.terminateWireTransport()
          delay(duration)
        }
        finally {
          s.Q.n(false)
        }
      }
    }
  }
}
