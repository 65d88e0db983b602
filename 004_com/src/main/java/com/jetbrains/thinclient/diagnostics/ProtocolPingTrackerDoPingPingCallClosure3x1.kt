/*
 * Measures one ping round trip: it awaits the call, cancels the updater coroutine that raised the
 * shown value in the meantime, then stores the final milliseconds elapsed since startNanos in the
 * property.
 */
package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.threading.SynchronousScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.cancelAndJoin

internal class ProtocolPingTrackerDoPingPingCallClosure3x1(
    private val call: RdCall<Unit, Unit>,
    private val updater: Deferred<Unit>,
    private val pingProperty: IProperty<Int>,
    private val tracker: ProtocolPingTracker,
    private val startNanos: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        call.startSuspending(Unit, SynchronousScheduler)
        // Joining the updater before the set stops it from overwriting the final measured value
        // afterwards.
        updater.cancelAndJoin()
        pingProperty.set(tracker.elapsedMillis(startNanos).toInt())
    }
}
