/*
 * Specialises the flame-graph panel for Go profiles so that selecting a frame can jump to its
 * source. Navigation happens only when the persisted single-click setting is on. In that case it
 * runs as a coroutine in the project's Go profiler scope, which logs a navigation event before
 * opening the code.
 */
package com.intellij.go.performance.profiler.viewer.flame

import com.intellij.go.performance.profiler.GoProfilerViewerTab
import com.intellij.go.performance.profiler.main.goProfilerScope
import com.intellij.go.performance.profiler.pprof.GoCallStackElement
import com.intellij.go.performance.profiler.statistics.PprofViewerEventContext
import com.intellij.go.performance.profiler.viewer.GoProfilerUISettings
import com.intellij.openapi.project.Project
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.ui.CommonProfilerTabNameWithId
import com.intellij.profiler.ui.flamegraph.FlameGraphPanel

import java.awt.event.MouseEvent

import kotlinx.coroutines.launch

class GoFlameGraphPanel(private val project: Project, private val eventContext: PprofViewerEventContext) : FlameGraphPanel<CallTreeNode<out BaseCallStackElement>>(
  project, null, CommonProfilerTabNameWithId.FLAME_GRAPH,
  ) {
  override fun onNodeSelected(event: MouseEvent?) {
    // Search result and selection are resolved the same way as in the component's data provider.
    // Frames that are not Go call stack elements are ignored.
    val element = (searchResultNode ?: selectedNode)?.content?.data?.call as? GoCallStackElement ?: return
    if (GoProfilerUISettings.getInstance().state.flameGraphState.navigateWithSingleClick) {
      // Logging and navigation run in this order inside the launched coroutine, so each navigation
      // is recorded before the editor is opened.
      project.goProfilerScope().launch {
        eventContext.logNavigateToCode(GoProfilerViewerTab.FLAME_GRAPH)
        element.navigate(project, true)
      }
    }
  }
}
