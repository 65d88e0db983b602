/*
 * Shows a connection progress window, optionally after a delay. It then suspends while collecting
 * the window's cancellation flow, and hands only true values on to ProgressCollectors.
 */
package com.jetbrains.thinclient.session

import com.intellij.platform.split.connection.t.U
import com.intellij.platform.split.connection.t.l.l
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter

internal object ProgressWindowCollector {
    suspend fun collect(waitEnabled: Boolean, progressWindow: ConnectionProgressWindow) {
        // Optionally wait for the configured delay before the window is shown
        if (waitEnabled && U.e.t().t()) delay(l.S.n().L())
        progressWindow.show()

        // Suspends until the cancellation flow completes, and false values are dropped.
        progressWindow.isCancelled().filter { it }.collect(ProgressCollectors)
    }
}
