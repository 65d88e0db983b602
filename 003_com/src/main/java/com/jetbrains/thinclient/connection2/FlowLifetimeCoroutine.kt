/*
 * Collects connection settings through LifetimeFlowCollector in a child scope, giving that work a
 * lifetime that lasts only for this call.
 */
package com.jetbrains.thinclient.connection2

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.reconnect.ConnectionSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow

// Runs the flow collector under a fresh lifetime; the lifetime is terminated when the collector ends
internal class FlowLifetimeCoroutine(private val flow: StateFlow<ConnectionSettings>,
                                     private val connector: ThinClientConnector) {

    suspend fun invoke(scope: CoroutineScope) {
        val definition = LifetimeDefinition()
        try {
            val lifetime = definition.lifetime
            // coroutineScope returns only once every coroutine that collect launches has finished,
            // so the lifetime outlives all of them.
            coroutineScope {
                LifetimeFlowCollector(lifetime, flow, connector).collect(this)
            }
        } finally {
            // Runs on normal return, cancellation or exception alike.
            definition.terminate()
        }
    }
}
