/*
 * Feeds every value of a settings StateFlow into a SettingsValueCollector built around one
 * settings object.
 */
package com.jetbrains.thinclient.session

import kotlinx.coroutines.flow.StateFlow

class SettingsFlowCollector internal constructor(
    private val flow: StateFlow<ConnectionSettings2>,
    private val settings: ConnectionSettings2,
) {
    suspend fun collectSettings() {
        // StateFlow collection never completes normally, so this suspends until its coroutine is
        // cancelled.
        flow.collect(SettingsValueCollector(settings))
    }
}
