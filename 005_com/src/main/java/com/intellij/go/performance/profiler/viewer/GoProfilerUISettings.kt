/*
 * Persists the Go profiler viewer's UI options as an application service stored in goProfiler.xml;
 * instance and getInstance both look up that service.
 */
package com.intellij.go.performance.profiler.viewer

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.SettingsCategory
import com.intellij.openapi.components.SimplePersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage

@State(name = "GoProfilerUISettings", storages = [Storage("goProfiler.xml")], category = SettingsCategory.TOOLS)
class GoProfilerUISettings : SimplePersistentStateComponent<GoProfilerUiOptions>(GoProfilerUiOptions()) {
  companion object {
    /**
     * Renames the getter to instance() for Java so it does not clash with getInstance().
     */
    @get:JvmName("instance")
    val instance: GoProfilerUISettings get() = getInstance()

    fun getInstance(): GoProfilerUISettings = ApplicationManager.getApplication().getService(GoProfilerUISettings::class.java)
  }
}
