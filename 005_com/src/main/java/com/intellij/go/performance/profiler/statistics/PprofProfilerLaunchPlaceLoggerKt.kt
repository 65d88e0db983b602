/*
 * Reports where a profiler run was launched from. The profiler id is passed on unchanged, and the
 * launch place is mapped to the collector's own enum. The private mapper has a case for every
 * launch place, so adding one to GoProfilerLaunchPlace requires a matching LaunchPlace here.
 */
package com.intellij.go.performance.profiler.statistics

import com.intellij.go.performance.profiler.GoProfilerLaunchPlace
import com.intellij.go.performance.profiler.PprofProfilerUsageCollector
import com.intellij.go.performance.profiler.PprofProfilerUsageCollector.LaunchPlace
import com.intellij.openapi.project.Project

/**
 * profilerId goes to the collector as given, without any check or mapping.
 */
fun logProfilerLaunchedFrom(project: Project, profilerId: String, launchPlace: GoProfilerLaunchPlace) {
    PprofProfilerUsageCollector.triggerLaunchedFrom(project, profilerId, launchPlace.toFusLaunchPlace())
}

private fun GoProfilerLaunchPlace.toFusLaunchPlace(): LaunchPlace = when (this) {
    GoProfilerLaunchPlace.RUN_WIDGET -> LaunchPlace.RUN_WIDGET
    GoProfilerLaunchPlace.EDITOR_GUTTER -> LaunchPlace.EDITOR_GUTTER
    GoProfilerLaunchPlace.TW_START_PAGE -> LaunchPlace.TW_START_PAGE
    GoProfilerLaunchPlace.TW_PROCESS_RERUN -> LaunchPlace.TW_PROCESS_RERUN
    GoProfilerLaunchPlace.RUN_TW_RERUN_WITH_PROFILER -> LaunchPlace.RUN_TW_RERUN_WITH_PROFILER
}
