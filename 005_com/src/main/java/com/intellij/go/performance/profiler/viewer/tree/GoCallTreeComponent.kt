/*
 * Shows a pprof call tree as a Swing tree-table, with an action toolbar on the left and the table
 * in the center. The constructor wraps the model in a GoCallTreeTableModel inside a JBTreeTable,
 * then sets up rendering, expansion, navigation and speed search. Selecting a node can jump to
 * source right away, and it also exposes a navigatable through uiDataSnapshot for actions such as
 * the popup's EditSource. The shared baseRenderer makes tree labels and speed-search text use the
 * same display name.
 */
package com.intellij.go.performance.profiler.viewer.tree

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.main.goProfilerScope
import com.intellij.go.performance.profiler.pprof.GoCallStackElement
import com.intellij.go.performance.profiler.pprof.GoPprofGraph
import com.intellij.go.performance.profiler.pprof.PprofValueMetric
import com.intellij.go.performance.profiler.GoProfilerViewerTab
import com.intellij.go.performance.profiler.statistics.PprofViewerEventContext
import com.intellij.go.performance.profiler.viewer.GoProfileViewerComponent
import com.intellij.go.performance.profiler.viewer.GoProfilerUISettings
import com.intellij.go.performance.profiler.viewer.common.GoPercentageRenderer
import com.intellij.go.performance.profiler.viewer.common.GoProfilerNavigatable
import com.intellij.go.performance.profiler.viewer.common.GoTableHeaderRenderer
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.UiDataProvider
import com.intellij.openapi.project.Project
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.CallWithValue
import com.intellij.profiler.model.RichCallTreeModel
import com.intellij.profiler.ui.BaseCallStackElementRenderer
import com.intellij.profiler.ui.applyDefaultBackground
import com.intellij.ui.IdeBorderFactory
import com.intellij.ui.PopupHandler
import com.intellij.ui.SideBorder
import com.intellij.ui.TreeSpeedSearchInsideCollapsedNodes
import com.intellij.ui.components.JBTreeTable
import com.intellij.ui.tree.ui.Control
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.tree.ExpandOnDoubleClick
import java.util.function.Function
import javax.swing.event.TreeExpansionEvent
import javax.swing.event.TreeExpansionListener
import javax.swing.event.TreeSelectionListener
import javax.swing.tree.TreePath
import kotlinx.coroutines.launch

class GoCallTreeComponent(
  private val project: Project,
  tree: RichCallTreeModel<BaseCallStackElement>,
  private val metric: PprofValueMetric,
  private val eventContext: PprofViewerEventContext,
) : GoProfileViewerComponent(), UiDataProvider {

  /**
   * The tree cell renderer and the speed search both use this, so the text a user types is matched
   * against exactly the label shown in the row.
   */
  internal val baseRenderer = object : BaseCallStackElementRenderer() {
    override fun getText(node: BaseCallStackElement): String = GoPprofGraph.displayFunctionName(node.fullName())
  }

  /**
   * Kotlin runs property initializers and init blocks in declaration order, so this must stay
   * above the init block that adds treeTable to the layout.
   */
  internal var treeTable = createTreeTable(tree)

  init {
    showTreeTableWithToolbar()
  }

  private fun showTreeTableWithToolbar() {
    // Clearing the children first means repeated calls put the current treeTable in place without
    // stacking duplicate components.
    removeAll()
    val toolbar = createActionToolbar()
                    .component.apply {
      // The compound border keeps the toolbar's existing border on the inside and adds a
      // right-side line that separates it from the table.
      border = JBUI.Borders.compound(IdeBorderFactory.createBorder(SideBorder.RIGHT), border)
    }
    addToLeft(toolbar)
    addToCenter(treeTable)
    // The children of a container changed, so layout and painting must be refreshed for the change
    // to show.
    revalidate()
    repaint()
  }

  private fun createTreeTable(richModel: RichCallTreeModel<BaseCallStackElement>): JBTreeTable {
    return JBTreeTable(GoCallTreeTableModel(richModel)).also { table ->
      setupRenderers(table)
      setupTreeBehavior(table)
      setupNavigation(table)
      setupSpeedSearch(table)
    }
  }

  private fun setupRenderers(table: JBTreeTable) {
    // 1. Custom metric renderer for long columns.
    table.setDefaultRenderer(Long::class.javaPrimitiveType, GoCallTreeMetricRenderer(metric))
    // 2. Percentage renderer for double columns.
    table.setDefaultRenderer(Double::class.java, GoPercentageRenderer())
    // 3. Compact +/- controls.
    table.tree.putClientProperty(Control.Painter.KEY, Control.Painter.COMPACT)
    // 4. Tree cell renderer for call stack elements.
    table.tree.cellRenderer = GoCallTreeCellRenderer(baseRenderer)
    // 5. Default background.
    table.applyDefaultBackground()
    // 6. Header renderer wrapping the existing default renderer.
    table.table.tableHeader.defaultRenderer = GoTableHeaderRenderer(
      table.table.tableHeader.defaultRenderer,
      GoCallTreeColumn.ALL_COLUMNS
    )
  }

  private fun setupTreeBehavior(table: JBTreeTable) {
    // The popup holds only EditSource, which finds its target through the NAVIGATABLE that
    // uiDataSnapshot supplies.
    PopupHandler.installPopupMenu(table.tree, DefaultActionGroup(ActionManager.getInstance().getAction("EditSource")),
                                  "GoCallTreePopup")

    table.tree.addTreeExpansionListener(object : TreeExpansionListener {
      // Counts automatic expansions in the current chain; it is reset whenever a chain ends so
      // that the next manual expansion starts again from zero.
      private var cascadeCount = 0

      override fun treeExpanded(event: TreeExpansionEvent) {
        val path = event.path
        val node = path.lastPathComponent
        val model = table.tree.model
        // Example: the user expands a node (count 0 becomes 1), and each single-child step adds
        // one more; when the count reaches 100 the guard resets it and stops, so at most 100
        // levels open automatically.
        if (cascadeCount++ >= 100 || model.getChildCount(node) != 1) {
          cascadeCount = 0
          return
        }
        // Auto-expand single-child chains.
        val child = model.getChild(node, 0)
        // expandPath fires treeExpanded again for the child, so the chain continues recursively
        // through this same listener.
        table.tree.expandPath(path.pathByAddingChild(child))
      }

      override fun treeCollapsed(event: TreeExpansionEvent) {}
    })
  }

  private fun setupNavigation(table: JBTreeTable) {
    // Double-click toggles expand/collapse.
    ExpandOnDoubleClick.ALWAYS.installOn(table.tree)

    // Selection change navigates to source when "navigate to selected" is enabled.
    table.tree.addTreeSelectionListener(TreeSelectionListener {
      val node = selectedCallTreeNode() ?: return@TreeSelectionListener
      val element = (node.data as? CallWithValue<*>)?.call as? GoCallStackElement ?: return@TreeSelectionListener
      // The setting is read on every selection, so turning it on or off takes effect without
      // reinstalling the listener.
      if (!GoProfilerUISettings.getInstance().state.callTreeState.navigateToSelected) return@TreeSelectionListener
      // Logging and navigation run in a coroutine, so the selection callback returns at once.
      project.goProfilerScope().launch {
        eventContext.logNavigateToCode(GoProfilerViewerTab.CALL_TREE)
        element.navigate(project, false)
      }
    })
  }

  /**
   * In the name lambda, nodes whose data is not a BaseCallStackElement map to an empty string, so
   * they never match a search.
   */
  private fun setupSpeedSearch(table: JBTreeTable) {
    // Speed search that also matches inside collapsed nodes.
    object : TreeSpeedSearchInsideCollapsedNodes(
      table.tree,
      true,
      GoPerformanceBundle.message("go.profiler.viewer.call.tree.search.in.collapsed.nodes"),
      Function { path: TreePath ->
        // Return display name for search.
        val node = (path.lastPathComponent as? CallTreeNode<*>)
        (node?.data as? CallWithValue<*>)?.let { call ->
          (call.call as? BaseCallStackElement)?.let { element ->
            baseRenderer.getText(element)
          }
        } ?: ""
      }
    ) {
      init {
        // The object is not stored in a field; this call is what connects it to the tree.
        setupListeners()
      }
    }
  }

  internal fun selectedCallTreeNode(): CallTreeNode<BaseCallStackElement>? {
    // Generics are erased, so only the CallTreeNode type is checked. The result is null when
    // nothing is selected or the last path component is not a CallTreeNode.
    return treeTable.tree.selectionPath?.lastPathComponent as? CallTreeNode<BaseCallStackElement>
  }

  /**
   * Provides data only when the selected node holds a GoCallStackElement; otherwise the sink gets
   * no navigatable and source actions have no target.
   */
  override fun uiDataSnapshot(sink: DataSink) {
    val callTreeNode = selectedCallTreeNode() ?: return
    val goCallStackElement = (callTreeNode.data as? CallWithValue<*>)?.call as? GoCallStackElement ?: return
    sink[CommonDataKeys.NAVIGATABLE] = GoProfilerNavigatable(project, goCallStackElement.filename, goCallStackElement.startLine.toInt())
  }
}
