package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.protocol.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] of [ConnectionState] that passes on every state of the source except NOT_CONNECTED.
 */
class ThinClientConnectionFactoryCreateWireAndWaitForConnectedInlinedFilterClosure(
    private val source: Flow<ConnectionState>
) : Flow<ConnectionState> {

    override suspend fun collect(collector: FlowCollector<ConnectionState>) {
        source.collect(NotConnectedFilterCollector(collector))
    }
}
