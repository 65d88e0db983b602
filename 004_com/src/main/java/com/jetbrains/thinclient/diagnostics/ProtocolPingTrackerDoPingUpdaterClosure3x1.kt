/*
 * Shows a growing ping while a ping call is still unanswered. After each configured interval it
 * reads the time elapsed since startNanos and raises the property if that is larger. It stops when
 * the lifetime ends or the coroutine is cancelled, which the ping-call closure does once the
 * answer arrives.
 */
package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.thinclient.connection.config.ClientConnectionConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class ProtocolPingTrackerDoPingUpdaterClosure3x1(
    private val lifetime: Lifetime,
    private val tracker: ProtocolPingTracker,
    private val startNanos: Long,
    private val pingProperty: IProperty<Int>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Raise the shown ping while the answer is still outstanding
        while (lifetime.isAlive && scope.isActive) {
            // Sleeping first means the first check comes one interval after the start.
            delay(ClientConnectionConfiguration.diagnosticServicePingInterval.value)
            val elapsedMillis = tracker.elapsedMillis(startNanos).toInt()
            // The value only ever rises: with 40 shown and 120 elapsed it sets 120, and a smaller
            // reading is ignored.
            if (elapsedMillis > pingProperty.value) {
                pingProperty.set(elapsedMillis)
            }
        }
    }
}
