/*
 * Reports a click on a profile start, stop or take control, together with the kind of profile
 * involved. Both values are mapped to collector constants first.
 */
package com.intellij.go.performance.profiler.statistics

import com.intellij.go.performance.profiler.GoProfilerProfileKind
import com.intellij.go.performance.profiler.GoProfilerTakeAction
import com.intellij.go.performance.profiler.PprofProfilerUsageCollector
import com.intellij.go.performance.profiler.PprofProfilerUsageCollector.TakeAction
import com.intellij.openapi.project.Project

fun logProfileTakeClicked(project: Project, profileKind: GoProfilerProfileKind, action: GoProfilerTakeAction) {
    PprofProfilerUsageCollector.triggerProfileTakeClicked(project, profileKind.toFusProfileType(), action.toFusTakeAction())
}

/**
 * This is an exhaustive `when` with no else branch, so a new GoProfilerTakeAction constant needs a
 * case here before the code compiles.
 */
private fun GoProfilerTakeAction.toFusTakeAction(): TakeAction = when (this) {
    GoProfilerTakeAction.START -> TakeAction.START
    GoProfilerTakeAction.STOP -> TakeAction.STOP
    GoProfilerTakeAction.TAKE -> TakeAction.TAKE
}
