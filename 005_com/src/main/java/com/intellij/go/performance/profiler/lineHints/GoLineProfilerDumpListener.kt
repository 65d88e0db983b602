/*
 * Routes profiler-dump lifecycle events to GoLineProfilerService; the project arrives with each
 * callback, so the service is looked up on every call rather than held in a field.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.profiler.PerformanceHintsManagerListener
import com.intellij.profiler.api.ProfilerData

/**
 * Thin passthrough that forwards platform `PerformanceHintsManagerListener` callbacks
 * to the project-scoped service.
 */
class GoLineProfilerDumpListener : PerformanceHintsManagerListener {
  override fun onProfilerDumpOpen(data: ProfilerData, project: Project, dumpKey: Any) {
    // Uses service() rather than serviceIfCreated(), so opening a dump creates the service if it
    // does not exist yet.
    project.service<GoLineProfilerService>().onProfilerDumpOpen(data, dumpKey)
  }

  override fun onProfilerDumpClosed(project: Project, dumpKey: Any) {
    project.service<GoLineProfilerService>().onProfilerDumpClosed(dumpKey)
  }

  override fun onProfilerDumpSelectionChange(project: Project, dumpKey: Any, show: Boolean) {
    project.service<GoLineProfilerService>().onProfilerDumpSelectionChange(dumpKey, show)
  }

  override fun onEventSelectionChange(project: Project, dumpKey: Any, newEventName: String) {
    project.service<GoLineProfilerService>().onEventSelectionChange(dumpKey, newEventName)
  }

  /**
   * Unconditionally true; this listener applies no availability check of its own.
   */
  override fun isAvailable(): Boolean = true
}
