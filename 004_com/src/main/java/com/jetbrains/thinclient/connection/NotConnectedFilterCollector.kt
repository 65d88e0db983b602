/*
 * Forwards each ConnectionState to the wrapped downstream collector, except NOT_CONNECTED, which
 * is dropped without any emit.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.protocol.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

class NotConnectedFilterCollector(
    private val downstream: FlowCollector<ConnectionState>
) : FlowCollector<ConnectionState> {
    override suspend fun emit(value: ConnectionState) {
        if (value != ConnectionState.NOT_CONNECTED) {
            // Suspends until downstream has handled the value, so upstream waits on it.
            downstream.emit(value)
        }
    }
}
