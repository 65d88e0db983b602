/*
 * Translates the profiler's own enums into the constants that the usage collector and the tab
 * registry accept, one to one by name. These enums are profile kind, snapshot source and viewer
 * tab. Each mapping is a `when` over an enum with no else branch. Adding a constant to a source
 * enum therefore stops compilation until a matching case is added here. The loggers in this
 * package call these mappers before they report an event.
 */
package com.intellij.go.performance.profiler.statistics

import com.intellij.go.performance.profiler.GoProfilerProfileKind
import com.intellij.go.performance.profiler.GoProfilerSnapshotSource
import com.intellij.go.performance.profiler.GoProfilerViewerTab
import com.intellij.go.performance.profiler.PprofProfilerUsageCollector.ProfileType
import com.intellij.go.performance.profiler.PprofProfilerUsageCollector.WhereFrom

fun GoProfilerProfileKind.toFusProfileType(): ProfileType = when (this) {
    GoProfilerProfileKind.CPU -> ProfileType.CPU
    GoProfilerProfileKind.HEAP -> ProfileType.HEAP
    GoProfilerProfileKind.HEAP_GC -> ProfileType.HEAP_GC
    GoProfilerProfileKind.ALLOCS -> ProfileType.ALLOCS
    GoProfilerProfileKind.BLOCK -> ProfileType.BLOCK
    GoProfilerProfileKind.MUTEX -> ProfileType.MUTEX
    GoProfilerProfileKind.GOROUTINE -> ProfileType.GOROUTINE
    // UNKNOWN is reported as its own value rather than being dropped, so events for profiles of
    // unrecognised type are still counted.
    GoProfilerProfileKind.UNKNOWN -> ProfileType.UNKNOWN
}

/**
 * Records how a profile reached the viewer. For example, OpenRecentPprofProfileAction opens with
 * RECENTS, which becomes WhereFrom.RECENTS.
 */
fun GoProfilerSnapshotSource.toFusWhereFrom(): WhereFrom = when (this) {
    GoProfilerSnapshotSource.IMPORT_ACTION -> WhereFrom.IMPORT_ACTION
    GoProfilerSnapshotSource.DRAG_AND_DROP -> WhereFrom.DRAG_AND_DROP
    GoProfilerSnapshotSource.RECENTS -> WhereFrom.RECENTS
    GoProfilerSnapshotSource.SESSION_SNAPSHOTS -> WhereFrom.SESSION_SNAPSHOTS
    GoProfilerSnapshotSource.PROCESS_TAKE_PROFILE -> WhereFrom.PROCESS_TAKE_PROFILE
}

/**
 * The result is a PprofProfilerTabNameWithId, which carries both the localized title and the
 * stable id used in statistics.
 */
fun GoProfilerViewerTab.toFusTabName(): PprofProfilerTabNameWithId = when (this) {
    GoProfilerViewerTab.FLAME_GRAPH -> PprofProfilerTabNameWithId.FLAME_GRAPH
    GoProfilerViewerTab.CALL_TREE -> PprofProfilerTabNameWithId.CALL_TREE
    GoProfilerViewerTab.TOP -> PprofProfilerTabNameWithId.TOP
    GoProfilerViewerTab.GRAPH -> PprofProfilerTabNameWithId.GRAPH
}
