/*
 * A suspending function object that recomputes the component's graph for the held settings and
 * returns the new graph with its value metric; the coroutine scope argument is not used.
 */
package com.intellij.go.performance.profiler.viewer.graph

import com.intellij.go.performance.profiler.pprof.GoGraphSettings
import com.intellij.go.performance.profiler.pprof.GoPprofGraph
import com.intellij.go.performance.profiler.pprof.PprofValueMetric
import kotlinx.coroutines.CoroutineScope

internal class GoGraphComponentApplySettingsClosure1x1(
  private val component: GoGraphComponent,
  private val newSettings: GoGraphSettings
) : suspend (CoroutineScope) -> Pair<GoPprofGraph.Graph, PprofValueMetric> {
  override suspend fun invoke(scope: CoroutineScope): Pair<GoPprofGraph.Graph, PprofValueMetric> =
    component.recomputeGraph(newSettings)
}
