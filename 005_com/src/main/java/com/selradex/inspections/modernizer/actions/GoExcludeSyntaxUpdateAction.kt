/*
 * A toolbar action for an inspection results view that appears as a button labelled Include or
 * Exclude and passes each click to the platform's UsageView.Include or UsageView.Exclude action.
 * update hides the button when nothing usable is selected or every selected node is resolved.
 * Otherwise it sets the label from the first selected node's excluded state, and
 * updateCustomComponent copies that label onto the button. Clicking the button builds an event
 * from the toolbar's data context and calls actionPerformed. actionPerformed chooses the platform
 * action by the same rule, logs the choice and runs that action against the results tree's data
 * context.
 */
package com.selradex.inspections.modernizer.actions

import com.selradex.i18n.GoBundle
import com.selradex.statistics.GoSyntaxUpdateUsageCollector
import com.intellij.codeInspection.ui.InspectionResultsView
import com.intellij.codeInspection.ui.InspectionTreeNode
import com.intellij.codeInspection.ui.SuppressableInspectionTreeNode
import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import com.intellij.util.ui.JBUI
import java.util.Collections
import javax.swing.BoxLayout
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.tree.TreeNode

class GoExcludeSyntaxUpdateAction : AnAction(), CustomComponentAction {
  /**
   * Both platform actions are looked up by id once, when this action is constructed.
   */
  private val excludeAction = ActionManager.getInstance().getAction("UsageView.Exclude")
  private val includeAction = ActionManager.getInstance().getAction("UsageView.Include")

  override fun actionPerformed(e: AnActionEvent) {
    val view = e.getData(InspectionResultsView.DATA_KEY) ?: return
    // Only the first selected path decides, so in a mixed selection every node follows that node's
    // state.
    val isInclude = isSelectedNodeExcluded(view)
    val platformAction: AnAction = if (isInclude) includeAction else excludeAction
    if (isInclude) GoSyntaxUpdateUsageCollector.logIncludeClicked() else GoSyntaxUpdateUsageCollector.logExcludeClicked()

    // The data context comes from the results tree, so the platform action acts on the tree's
    // current selection.
    val platformDataContext = DataManager.getInstance().getDataContext(view.tree)
    val platformActionEvent = AnActionEvent.createEvent(
      /* action   = */ platformAction,
      /* context  = */ platformDataContext,
      /* presentation = */ e.presentation,
      /* place    = */ e.place,
      /* uiKind   = */ ActionUiKind.TOOLBAR,
      /* inputEvent = */ e.inputEvent
    )
    platformAction.actionPerformed(platformActionEvent)
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.EDT
  }

  override fun update(e: AnActionEvent) {
    val view = e.getData(InspectionResultsView.DATA_KEY)
    // Selected paths whose last component is not an InspectionTreeNode are ignored. If none
    // remain, or each remaining node is resolved, the action is hidden.
    if (view == null || view.tree.selectionPaths.isNullOrEmpty() || view.tree.selectionPaths?.mapNotNull { it.lastPathComponent as? InspectionTreeNode }?.let { nodes -> nodes.isEmpty() || nodes.all { isNodeResolved(it) } } == true) {
      e.presentation.isEnabledAndVisible = false
      return
    }

    e.presentation.isEnabledAndVisible = true
    if (isSelectedNodeExcluded(view)) {
      e.presentation.text = GoBundle.message("go.syntax.update.tool.window.include")
    } else {
      e.presentation.text = GoBundle.message("go.syntax.update.tool.window.exclude")
    }
  }

  private fun isSelectedNodeExcluded(view: InspectionResultsView) : Boolean {
    val path = view.tree.selectionPath
    val node = path?.lastPathComponent as? InspectionTreeNode
    return node?.isExcluded == true
  }

  private fun isNodeResolved(node: InspectionTreeNode): Boolean {
    // A node counts as resolved if a quick fix was applied to it from the view, or if it has
    // children and each of them is resolved.
    if (node is SuppressableInspectionTreeNode && node.isQuickFixAppliedFromView) return true

    val children = Collections.list<TreeNode>(node.children())
    // A leaf with no applied fix is unresolved. So a group with two fixed problems is resolved,
    // but a group with one fixed and one unfixed problem is not.
    return children.isNotEmpty() && children.all { isNodeResolved(it as InspectionTreeNode) }
  }

  override fun createCustomComponent(presentation: Presentation, place: String): JComponent {
    val button = JButton(presentation.text)
    button.addActionListener {
      val dataContext = ActionToolbar.getDataContextFor(button)
      // No presentation or input event is passed, so this call to actionPerformed gets a fresh
      // presentation and a null input event.
      val event = AnActionEvent.createEvent(this, dataContext, null, place, ActionUiKind.TOOLBAR, null)
      this.actionPerformed(event)
    }
    val panel = JPanel()
    panel.layout = BoxLayout(panel, BoxLayout.LINE_AXIS)

    // Adds 7 pixels of padding above the button and 8 below, with none at the sides.
    panel.border = JBUI.Borders.empty(7,0, 8, 0)
    panel.add(button)
    return panel
  }

  override fun updateCustomComponent(component: JComponent, presentation: Presentation) {
    // the custom component is a panel wrapping the button
    val button = component as? JButton ?: component.components.filterIsInstance<JButton>().firstOrNull()
    button?.text = presentation.text
  }
}
