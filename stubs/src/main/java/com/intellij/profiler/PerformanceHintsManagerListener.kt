package com.intellij.profiler

import com.intellij.openapi.project.Project
import com.intellij.profiler.api.ProfilerData

/**
 * Host stand-in: told which profiles are opened, closed and selected, and which metric is chosen, so that it can
 * show hints for them (extension point com.intellij.profiler.performanceHintsListener).
 */
interface PerformanceHintsManagerListener {
  fun onProfilerDumpOpen(data: ProfilerData, project: Project, dumpKey: Any)

  fun onProfilerDumpClosed(project: Project, dumpKey: Any)

  fun onProfilerDumpSelectionChange(project: Project, dumpKey: Any, show: Boolean)

  fun onEventSelectionChange(project: Project, dumpKey: Any, newEventName: String)

  fun isAvailable(): Boolean = true
}
