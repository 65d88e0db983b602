/*
 * Lists the pprof viewer tabs. Each has a localized title from GoPerformanceBundle and a fixed id,
 * and only the fixed id is meant to stay stable across locales.
 */
package com.intellij.go.performance.profiler.statistics

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.profiler.ui.ProfilerTabComponentNameWithId

enum class PprofProfilerTabNameWithId(override val title: String, override val id: String) : ProfilerTabComponentNameWithId {
    FLAME_GRAPH(GoPerformanceBundle.message("go.profiler.viewer.tab.flame.graph"), "pprof.flameGraph"),
    CALL_TREE(GoPerformanceBundle.message("go.profiler.viewer.tab.call.tree"), "pprof.callTree"),
    TOP(GoPerformanceBundle.message("go.profiler.viewer.tab.top"), "pprof.top"),
    GRAPH(GoPerformanceBundle.message("go.profiler.viewer.tab.graph"), "pprof.graph");
}
