/*
 * A suspending function object that puts an already computed graph and metric into the component's
 * data model, but only while its generation number is still current, so results of superseded
 * settings changes are dropped.
 */
package com.intellij.go.performance.profiler.viewer.graph

import com.intellij.go.performance.profiler.pprof.GoPprofGraph
import com.intellij.go.performance.profiler.pprof.PprofValueMetric
import kotlinx.coroutines.CoroutineScope

internal class GoGraphComponentApplySettingsClosure1x2(
  private val component: GoGraphComponent,
  private val currentGen: Long,
  private val graph: GoPprofGraph.Graph,
  private val metric: PprofValueMetric
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // A newer settings change has superseded this one
    if (!component.isCurrent(currentGen)) return
    component.dataModel.updateGraph(graph, metric, component.total)
    // Runs after the model is refilled so that the data reload reads the new nodes and edges.
    component.diagramBuilder.queryUpdate().withDataReload().run()
  }
}
