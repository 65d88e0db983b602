/*
 * Assembles the Go profiler's flame-graph view: a vertical action toolbar on the left and a
 * scrollable GoFlameGraphPanel in the centre. The panel is built with an empty model and
 * configured first. Only after the toolbar and scroll pane are attached is it given a model built
 * from the profile's call tree. The component also acts as a data provider, turning the searched
 * or selected frame into a navigatable, which the Edit Source context action uses.
 */
package com.intellij.go.performance.profiler.viewer.flame

import com.intellij.go.performance.profiler.pprof.GoCallStackElement
import com.intellij.go.performance.profiler.pprof.PprofValueMetric
import com.intellij.go.performance.profiler.statistics.PprofViewerEventContext
import com.intellij.go.performance.profiler.viewer.GoProfileViewerComponent
import com.intellij.go.performance.profiler.viewer.GoProfilerUISettings
import com.intellij.go.performance.profiler.viewer.common.GoProfilerNavigatable
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.IdeActions
import com.intellij.openapi.actionSystem.UiDataProvider
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.RichCallTreeModel
import com.intellij.profiler.ui.flamegraph.CallUsageNodeFlameGraphModel
import com.intellij.profiler.ui.flamegraph.DefaultFlameGraphTooltip
import com.intellij.profiler.ui.flamegraph.FlameGraphModel
import com.intellij.profiler.ui.flamegraph.FlameGraphMouseListener
import com.intellij.profiler.ui.flamegraph.FlameGraphPanel
import com.intellij.ui.IdeBorderFactory
import com.intellij.ui.SideBorder
import com.intellij.util.ui.JBUI
import javax.swing.JScrollPane

class GoFlameGraphComponent(
  private val project: Project,
  tree: RichCallTreeModel<BaseCallStackElement>,
  metric: PprofValueMetric,
  parentDisposable: Disposable,
  eventContext: PprofViewerEventContext,
) : GoProfileViewerComponent(), UiDataProvider {
  /**
   * One renderer instance serves both the panel's painting and its tooltip, so tooltip and node
   * colours come from the same logic.
   */
  private val goRenderer = GoFlameChartColorsRenderer(ProfileCallStackRenderer(), metric)
  internal val flameGraphPanel: FlameGraphPanel<CallTreeNode<BaseCallStackElement>> = GoFlameGraphPanel(project, eventContext).apply {
    model = FlameGraphModel.createEmptyModel()
    renderer = goRenderer
    tooltip = DefaultFlameGraphTooltip(this, goRenderer)
    // The starting orientation comes from the persisted icicle setting, the same value the toolbar
    // toggle writes.
    inverted = GoProfilerUISettings.getInstance().state.flameGraphState.icicleGraph
    // The context menu holds only Edit Source. That action resolves its target through
    // uiDataSnapshot below.
    addMouseListener(FlameGraphMouseListener(this, project, createContextMenuActionGroup()))
  }.let {
    // The panel is declared with an out-projected element type, so it is cast to the invariant
    // type the rest of this component works with.
    @Suppress("UNCHECKED_CAST")
    it as FlameGraphPanel<CallTreeNode<BaseCallStackElement>>
  }

  init {
    // Ties the panel's lifetime to the parent disposable, so it is disposed together with the
    // owning viewer.
    Disposer.register(parentDisposable, flameGraphPanel)
    addToLeft(createActionToolbar().component.apply {
      // Adds a right-side divider to the toolbar's existing border rather than replacing it.
      border = JBUI.Borders.compound(IdeBorderFactory.createBorder(SideBorder.RIGHT), border)
    })
    addToCenter((flameGraphPanel.createScrollPane() as JScrollPane).apply {
      border = JBUI.Borders.empty()
      viewportBorder = JBUI.Borders.empty()
    })

    // The real call-tree model replaces the empty placeholder only once the layout is in place.
    flameGraphPanel.model = CallUsageNodeFlameGraphModel(tree.callTree)
  }

  override fun uiDataSnapshot(sink: DataSink) {
    // A search hit takes priority over the clicked selection. When neither exists, or the frame is
    // not a GoCallStackElement, nothing is published and the navigate action has no target.
    val element = (flameGraphPanel.searchResultNode ?: flameGraphPanel.selectedNode)?.content?.data?.call as? GoCallStackElement ?: return
    sink[CommonDataKeys.NAVIGATABLE] = GoProfilerNavigatable(project, element.filename, element.startLine.toInt())
  }

  private fun createContextMenuActionGroup(): DefaultActionGroup {
    return DefaultActionGroup().apply {
      add(ActionManager.getInstance().getAction(IdeActions.ACTION_EDIT_SOURCE))
    }
  }
}
