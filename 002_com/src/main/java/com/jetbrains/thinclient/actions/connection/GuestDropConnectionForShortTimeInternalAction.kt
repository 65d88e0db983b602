/*
 * Internal-only action that cuts the guest connection for fifteen seconds. It is visible only in
 * internal mode while the current client session is connected. Running it launches a coroutine in
 * the connection service's scope that disables the shared connection state, terminates the wire
 * transport, waits, and then re-enables the state.
 */
package com.jetbrains.thinclient.actions.connection

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.platform.split.connection.impl.SplitConnectionService
import com.intellij.platform.split.connection.impl.state.ConnectionState
import com.intellij.util.application
import com.jetbrains.rdclient.client.isConnected
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Internal action that drops the guest connection for [DELAY_SECONDS] seconds.
 */
class GuestDropConnectionForShortTimeInternalAction : DumbAwareAction() {

    companion object {
        private const val DELAY_SECONDS = 15

        /**
         * Disables the connection and terminates the wire transport, then enables the connection again after [duration].
         */
        fun disableConnectionForSpecifiedDuration(duration: Duration) {
            // Launched rather than run inline, so actionPerformed returns at once and the wait
            // does not block the caller.
            SplitConnectionService.Holder.getInstance().getScope().launch {
                try {
                    ConnectionState.Instance.setDisabled(true)
                    ConnectionState.Instance.setDelay(Duration.ZERO)
                    GuestDropConnectionInternalAction.terminateWireTransport()
                    delay(duration)
                } finally {
                    // In finally so the state is re-enabled even if the wait is cancelled or an
                    // earlier step throws.
                    ConnectionState.Instance.setDisabled(false)
                }
            }
        }
    }

    override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.BGT
    }

    override fun update(e: AnActionEvent) {
        with(e.presentation) {
            // Connection status is read once per update, on the background thread chosen above.
            isVisible = application.isInternal && isConnected(ClientSessionsUtil.getCurrentSession(application)).value
        }
    }

    override fun actionPerformed(e: AnActionEvent) {
        disableConnectionForSpecifiedDuration(DELAY_SECONDS.toDuration(DurationUnit.SECONDS))
    }

}
