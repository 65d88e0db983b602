/*
 * Ties a connection to a lifetime and a stream of connection settings. collect passes both, with
 * the caller's scope, to the connection factory. The resulting connection is fingerprinted onto
 * the connector, then driven by a ConnectionTask built around it.
 */
package com.jetbrains.thinclient.connection2

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.client.ConnectionFactory
import com.jetbrains.thinclient.reconnect.ConnectionSettings
import com.jetbrains.thinclient.reconnect.ProductConnector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

internal class LifetimeFlowCollector(
    private val lifetime: Lifetime,
    private val flow: StateFlow<ConnectionSettings>,
    private val connector: ThinClientConnector
) {
    // Opens a connection for the settings flow, hands its state value to the connector and runs it
    suspend fun collect(scope: CoroutineScope) {
        ConnectionFactory
            .create(lifetime, scope, flow)
            .also {
                // This runs before runConnection, so the fingerprint is already stored when the
                // connection starts running.
                ThinClientConnector.Companion.writeFingerprint(connector, it.state.fingerprint())
                ProductConnector.runConnection(it, ConnectionTask(it, null))
            }
    }
}
