/*
 * Exposes the shared GROUP to the statistics system. It also holds ToolsTabSection, the values
 * allowed in the logged section field.
 */
package com.intellij.go.performance

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector

class GoPerformanceUsageCollector : CounterUsagesCollector() {
  override fun getGroup(): EventLogGroup = GROUP

  internal enum class ToolsTabSection {
    PROFILING_WITH_PPROF,
    ESCAPE_ANALYSIS,
    STRUCT_OPTIMIZATION
  }
}
