/*
 * Computes stacks and a rich call tree model for a sample index fixed at construction, running in
 * the calling coroutine's context. It then switches to the EDT to hand one shared CallTreeState to
 * both the flame graph and call tree managers, and tells the performance hints manager which
 * sample name is now selected. A different sample index needs a new instance.
 */
package com.intellij.go.performance.profiler.viewer

import com.intellij.go.performance.profiler.parser.getSampleName
import com.intellij.go.performance.profiler.pprof.GoPprofStacks
import com.intellij.go.performance.profiler.pprof.PprofValueMetric
import com.intellij.openapi.application.EDT
import com.intellij.profiler.PerformanceHintsManager
import com.intellij.profiler.model.createRichCallTreeModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Builds the call tree for the selected sample and pushes it to the flame graph and call tree tabs.
internal class GoProfilerDataComponentInitializeClosure1x1x1x1(
  private val component: GoProfilerDataComponent,
  private val currentSampleIndex: Int,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val stacks = GoPprofStacks.newStacks(component.profile, currentSampleIndex)
    val callTree = createRichCallTreeModel(stacks)
    // Built from only the sample name and unit, with no total, unlike the metrics that buildGraph
    // and buildTopItems derive from a graph.
    val metric = PprofValueMetric(
      name = component.profile.getSampleName(currentSampleIndex),
      sampleUnit = component.profile.sampleType[currentSampleIndex].unit,
    )
    val data = CallTreeState(callTree, metric)
    // The manager updates and the hints notification touch Swing components, so they run on the
    // EDT; both managers receive the same data object.
    withContext(Dispatchers.EDT) {
      component.flameGraphManager.update(component.project, currentSampleIndex, data)
      component.treeManager.update(component.project, currentSampleIndex, data)
      PerformanceHintsManager.getInstance(component.project).onEventSelectionChange(component, metric.name)
    }
  }
}
