/*
 * Wraps a flow of termination states so that each value emitted upstream reaches the downstream
 * collector only through a TerminationStateFilterCollector.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TerminationRequestFilter(private val upstream: Flow<ThinClientConnectionFactory.TerminationState>)
    : Flow<ThinClientConnectionFactory.TerminationState> {
    override suspend fun collect(collector: FlowCollector<ThinClientConnectionFactory.TerminationState>) {
        // Each collect call creates a new wrapper around the caller's collector.
        upstream.collect(TerminationStateFilterCollector(collector))
    }
}
