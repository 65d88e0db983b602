/*
 * Passes each emission of a settings state flow to a StateCollector built from a fixed value.
 */
package com.jetbrains.thinclient.reconnect

import kotlinx.coroutines.flow.StateFlow

internal class FlowObserver(
    val flow: StateFlow<ConnectionSettings>,
    val value: ConnectionSettings,
) {
    suspend fun observe() {
        // Suspends until cancelled, because collecting a StateFlow never completes normally.
        flow.collect(StateCollector(value))
    }
}
