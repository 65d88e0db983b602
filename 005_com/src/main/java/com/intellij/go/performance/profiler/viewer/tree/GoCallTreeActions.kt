/*
 * Builds the vertical toolbar for the call tree table, with expand-all, collapse-all and a popup
 * view-settings group. The group's two toggles read and write one shared flag, showPercentsOfRoot,
 * in GoProfilerUISettings state, so they behave as a radio pair: selecting one clears the other.
 * Each toggle change repaints the tree table. A third entry reads and writes the
 * navigate-to-selected flag through two private functions passed by reference.
 */
package com.intellij.go.performance.profiler.viewer.tree

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.viewer.GoProfilerUISettings
import com.intellij.go.performance.profiler.viewer.common.GoNavigateToSelectedElementAction
import com.intellij.icons.AllIcons
import com.intellij.ide.CommonActionsManager
import com.intellij.ide.DefaultTreeExpander
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.project.DumbAwareToggleAction

internal fun GoCallTreeComponent.createActionToolbar(): ActionToolbar {
  val actions = DefaultActionGroup()
  val commonActionsManager = CommonActionsManager.getInstance()
  // One expander over the tree serves both the expand-all and collapse-all actions.
  val expandCollapseTreeExpander = DefaultTreeExpander(treeTable.tree)
  actions.add(commonActionsManager.createExpandAllAction(expandCollapseTreeExpander, treeTable.tree))
  actions.add(commonActionsManager.createCollapseAllAction(expandCollapseTreeExpander, treeTable.tree))

  val group = DefaultActionGroup().apply {
    templatePresentation.setIcon(AllIcons.Actions.Show)
    templatePresentation.setText(GoPerformanceBundle.message("go.profiler.viewer.view.settings"))
    isPopup = true

    add(object : DumbAwareToggleAction(GoPerformanceBundle.message("go.profiler.viewer.call.tree.show.percentage.of.total.time")) {
      // Updates may run on a background thread, since isSelected only reads a settings flag.
      override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

      override fun isSelected(e: AnActionEvent) = GoProfilerUISettings.instance.state.callTreeState.showPercentsOfRoot

      override fun setSelected(e: AnActionEvent, state: Boolean) {
        GoProfilerUISettings.instance.state.callTreeState.showPercentsOfRoot = state
        // Repainting makes the table redraw its cells after the flag changes.
        treeTable.repaint()
      }
    })

    add(object : DumbAwareToggleAction(GoPerformanceBundle.message("go.profiler.viewer.call.tree.show.percentage.of.parent")) {
      override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

      // Inverse of the first toggle, so exactly one of the pair shows as selected.
      override fun isSelected(e: AnActionEvent) = !GoProfilerUISettings.instance.state.callTreeState.showPercentsOfRoot

      override fun setSelected(e: AnActionEvent, state: Boolean) {
        // Unchecking this entry sets showPercentsOfRoot back to true, returning to percentages of
        // the total.
        GoProfilerUISettings.instance.state.callTreeState.showPercentsOfRoot = !state
        treeTable.repaint()
      }
    })

    addSeparator()

    add(
      GoNavigateToSelectedElementAction(
        ::isNavigateToSelected,
        ::setNavigateToSelected
      )
    )
  }

  actions.add(group)

  // Passing false makes the toolbar vertical.
  val toolbar = ActionManager.getInstance().createActionToolbar("GoCallTree", actions, false)
  // Actions get their data context from the tree table rather than from the toolbar.
  toolbar.targetComponent = treeTable
  return toolbar
}

/**
 * This getter and the setter below are handed by reference to the navigation action, which reads
 * and writes the flag only through them.
 */
private fun isNavigateToSelected(): Boolean {
  return GoProfilerUISettings.instance.state.callTreeState.navigateToSelected
}

private fun setNavigateToSelected(value: Boolean) {
  GoProfilerUISettings.instance.state.callTreeState.navigateToSelected = value
}
