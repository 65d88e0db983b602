/*
 * Runs beside a pending ping and wakes every configured interval to show the time elapsed so far,
 * so a slow reply appears as a growing ping before it completes.
 */
package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.thinclient.reconnect.config.ReconnectConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * While a ping is pending, periodically raises the shown ping to the time elapsed so far.
 */
internal class ProtocolPingTrackerDoPingUpdaterClosure3x1(
    private val lifetime: Lifetime,
    private val tracker: ProtocolPingTracker,
    private val startedAtNs: Long,
    private val pingProperty: IProperty<Int>,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The loop ends once the lifetime ends or the coroutine is cancelled.
        while (lifetime.isAlive && scope.isActive) {
            delay(ReconnectConfig.instance.updateInterval().get())

            val observedMs = tracker.elapsedMillis(startedAtNs).toInt()
            // The value is only ever raised: with 300 shown and 120 ms elapsed, the property stays
            // at 300.
            if (observedMs > pingProperty.value) {
                pingProperty.set(observedMs)
            }
        }
    }
}
