/*
 * Reports that a profiler tool-window tab became visible. The kind of tab is passed along, plus
 * profile details when the tab shows a loaded profile. Tools and process tabs send null for
 * profile kind, source, diff flag and viewer tab, because those fields describe a profile. The
 * profile tab maps each value through the converters in GoProfilerStatisticsMappersKt.
 */
package com.intellij.go.performance.profiler.statistics

import com.intellij.go.performance.profiler.GoProfilerProfileKind
import com.intellij.go.performance.profiler.GoProfilerSnapshotSource
import com.intellij.go.performance.profiler.GoProfilerViewerTab
import com.intellij.go.performance.profiler.PprofProfilerUsageCollector
import com.intellij.go.performance.profiler.PprofProfilerUsageCollector.TabKind
import com.intellij.openapi.project.Project

fun logProfilerToolsTabShown(project: Project) {
    PprofProfilerUsageCollector.triggerTabShown(project, TabKind.TOOLS, null, null, null, null)
}

fun logProfilerProcessTabShown(project: Project) {
    PprofProfilerUsageCollector.triggerTabShown(project, TabKind.PROCESS, null, null, null, null)
}

fun logProfilerProfileTabShown(project: Project, profileKind: GoProfilerProfileKind, snapshotSource: GoProfilerSnapshotSource?, isDiffProfile: Boolean, tab: GoProfilerViewerTab?) {
    // The safe calls keep a null source or tab as null. For example, a diff profile with no known
    // source is sent as (PROFILE, kind, null, true, tab).
    PprofProfilerUsageCollector.triggerTabShown(project, TabKind.PROFILE, profileKind.toFusProfileType(), snapshotSource?.toFusWhereFrom(), isDiffProfile, tab?.toFusTabName())
}
