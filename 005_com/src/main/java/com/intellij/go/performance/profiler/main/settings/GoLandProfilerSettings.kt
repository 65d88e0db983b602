/*
 * Stores the profiler options as an application-level service, persisted in golandProfiler.xml
 * under the tools settings category. Values live in a `BaseState` subclass whose delegates supply
 * the defaults from the companion object. The outer properties only forward to that state, and the
 * profile directory falls back to the default path when the stored string is null.
 */
package com.intellij.go.performance.profiler.main.settings

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.SettingsCategory
import com.intellij.openapi.components.SimplePersistentStateComponent
import com.intellij.openapi.components.Storage
import com.intellij.util.SystemProperties
import java.nio.file.Path

@Service(Service.Level.APP)
@com.intellij.openapi.components.State(name = "GoLandProfilerSettings", storages = [Storage("golandProfiler.xml")], category = SettingsCategory.TOOLS)
class GoLandProfilerSettings : SimplePersistentStateComponent<GoLandProfilerSettings.State>(State()) {

    class State : BaseState() {
        /**
         * The `string` delegate is nullable, which is why the `profileDirectory` accessor below
         * needs a fallback.
         */
        var profileDirectory by string(defaultProfileDirectory)
        var memProfileRate: Int by property(DEFAULT_MEM_PROFILE_RATE)
        var blockProfileRate: Int by property(DEFAULT_BLOCK_PROFILE_RATE)
        var mutexProfileFraction: Int by property(DEFAULT_MUTEX_PROFILE_FRACTION)
        var showOutdatedBanner: Boolean by property(true)
    }

    companion object {
        /**
         * Read as a byte count by the settings page, which converts it to a display unit with
         * `bestUnitFor`.
         */
        const val DEFAULT_MEM_PROFILE_RATE = 512 * 1024
        const val DEFAULT_BLOCK_PROFILE_RATE = 10_000
        const val DEFAULT_MUTEX_PROFILE_FRACTION = 10
        /**
         * Computed once from the user home directory when the companion object is initialized.
         */
        val defaultProfileDirectory: String = Path.of(SystemProperties.getUserHome(), "GoLandProfiles").toString()
    }

    /**
     * Never returns null: a missing stored directory becomes `defaultProfileDirectory`.
     */
    var profileDirectory: String
        get() = state.profileDirectory ?: defaultProfileDirectory
        set(value) { state.profileDirectory = value }

    var memProfileRate: Int
        get() = state.memProfileRate
        set(value) { state.memProfileRate = value }

    var blockProfileRate: Int
        get() = state.blockProfileRate
        set(value) { state.blockProfileRate = value }

    var mutexProfileFraction: Int
        get() = state.mutexProfileFraction
        set(value) { state.mutexProfileFraction = value }

    var showOutdatedBanner: Boolean
        get() = state.showOutdatedBanner
        set(value) { state.showOutdatedBanner = value }
}
