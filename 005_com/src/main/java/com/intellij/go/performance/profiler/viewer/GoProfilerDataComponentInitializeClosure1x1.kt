/*
 * Runs for a chosen sample index: it logs the show event, then within one coroutine scope computes
 * the profile total on the default dispatcher and starts three concurrent jobs. Two of them await
 * that shared total, build the top-list state and the call-graph state, and hand each to its
 * manager on the EDT. The third job is started with the component and the index. The call suspends
 * until all three children finish.
 */
package com.intellij.go.performance.profiler.viewer

import com.intellij.go.performance.profiler.pprof.GoGraphSettings
import com.intellij.go.performance.profiler.pprof.GoPprofReport
import com.intellij.openapi.application.EDT
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class GoProfilerDataComponentInitializeClosure1x1(
  private val component: GoProfilerDataComponent,
) : suspend (Int) -> Unit {
  override suspend fun invoke(currentSampleIndex: Int) {
    component.eventContext.logShowModeShown()
    coroutineScope {
      // The total is computed once and shared by the top list and the graph.
      val totalDeferred = async(Dispatchers.Default) {
        GoPprofReport.computeTotal(component.profile, currentSampleIndex)
      }
      launch(Dispatchers.Default, block = GoProfilerDataComponentInitializeClosure1x1x1x1(component, currentSampleIndex))
      launch(Dispatchers.Default) {
        val total = totalDeferred.await()
        val (items, defaultMetric) = buildTopItems(component.profile, currentSampleIndex, total)
        val state = TopState(items, defaultMetric, total)
        // Building stays on Dispatchers.Default, and only the manager update switches to the EDT.
        withContext(Dispatchers.EDT) { component.topTabManager.update(component.project, currentSampleIndex, state) }
      }
      launch(Dispatchers.Default) {
        val total = totalDeferred.await()
        val (graph, defaultMetric) = buildGraph(component.profile, currentSampleIndex, GoGraphSettings.DEFAULT, total)
        val state = GraphState(graph, defaultMetric, total)
        withContext(Dispatchers.EDT) { component.graphManager.update(component.project, currentSampleIndex, state) }
      }
    }
  }
}
