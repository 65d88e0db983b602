/*
 * Receives each wire connection state, publishes its mapped host connection state kind to the
 * client state service, then hands the raw state to the seamless reconnection helper.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.impl.state.mapWireStateToConnectionStateKind
import com.intellij.platform.split.connection.protocol.ConnectionState
import com.jetbrains.thinclient.connection.state.ClientConnectionStateService
import kotlinx.coroutines.flow.FlowCollector

internal class WireStateCollector(
    private val seamlessReconnectHelper: ThinClientSeamlessReconnectionHelper,
) : FlowCollector<ConnectionState> {
    override suspend fun emit(value: ConnectionState) {
        val hostConnectionState = value.mapWireStateToConnectionStateKind()
        ClientConnectionStateService.setState(hostConnectionState)
        // Runs after the service update and passes the unmapped wire state.
        seamlessReconnectHelper.onWireConnectionStateChange(value)
    }
}
