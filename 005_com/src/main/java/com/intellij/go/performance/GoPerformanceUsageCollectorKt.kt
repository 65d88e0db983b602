/*
 * Defines the go.performance.tools.usages event group and its tools.section.shown event, whose
 * section field takes ToolsTabSection values. logToolsSectionShown converts the UI's
 * GoPerformanceToolSection to the same-named ToolsTabSection and logs it for the project.
 */
@file:JvmName("GoPerformanceUsageCollectorKt")

package com.intellij.go.performance

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventId1
import com.intellij.openapi.project.Project

/**
 * GoPerformanceUsageCollector.getGroup returns this, so events registered here belong to that
 * collector.
 */
internal val GROUP: EventLogGroup = EventLogGroup("go.performance.tools.usages", 1)

private val TOOLS_SECTION_SHOWN: EventId1<GoPerformanceUsageCollector.ToolsTabSection> =
  GROUP.registerEvent("tools.section.shown", EventFields.Enum("section", GoPerformanceUsageCollector.ToolsTabSection::class.java))

internal fun logToolsSectionShown(project: Project, section: GoPerformanceToolSection) {
  TOOLS_SECTION_SHOWN.log(project, section.toFusToolsTabSection())
}

/**
 * The when has no else branch, so a new GoPerformanceToolSection value without a mapping here
 * fails to compile.
 */
private fun GoPerformanceToolSection.toFusToolsTabSection(): GoPerformanceUsageCollector.ToolsTabSection {
  return when (this) {
    GoPerformanceToolSection.PROFILING_WITH_PPROF -> GoPerformanceUsageCollector.ToolsTabSection.PROFILING_WITH_PPROF
    GoPerformanceToolSection.ESCAPE_ANALYSIS -> GoPerformanceUsageCollector.ToolsTabSection.ESCAPE_ANALYSIS
    GoPerformanceToolSection.STRUCT_OPTIMIZATION -> GoPerformanceUsageCollector.ToolsTabSection.STRUCT_OPTIMIZATION
  }
}
