/*
 * Builds the vertical toolbar shown beside the Go flame graph. It holds zoom controls, a popup of
 * view toggles, image capture and search. Each toggle reads and writes the shared
 * GoProfilerUISettings or CommonProfilerUISettings state directly, then pushes the change onto
 * flameGraphPanel. The panel therefore reflects the new value at once, and the same persisted
 * value is used the next time a GoFlameGraphComponent is created.
 */
package com.intellij.go.performance.profiler.viewer.flame

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.viewer.GoProfilerUISettings
import com.intellij.go.performance.profiler.viewer.common.GoNavigateWithSingleClickAction
import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.project.DumbAwareToggleAction
import com.intellij.profiler.CommonProfilerUISettings
import com.intellij.profiler.ui.flamegraph.CaptureImageActionGroup
import com.intellij.profiler.ui.flamegraph.ResetZoomAction
import com.intellij.profiler.ui.flamegraph.ShowSearchToolbar
import com.intellij.profiler.ui.flamegraph.ZoomInAction
import com.intellij.profiler.ui.flamegraph.ZoomOutAction
import com.intellij.ui.ExperimentalUI

/**
 * Runs as an extension on the component, so it can reach flameGraphPanel. The panel must already
 * be built when this is called.
 */
internal fun GoFlameGraphComponent.createActionToolbar(): ActionToolbar {
  val toolbarActionGroup = DefaultActionGroup()
  toolbarActionGroup.add(ZoomInAction(flameGraphPanel))
  toolbarActionGroup.add(ZoomOutAction(flameGraphPanel))
  toolbarActionGroup.add(ResetZoomAction(flameGraphPanel))
  // Groups the view options under a single eye-icon popup instead of placing them on the toolbar
  // itself.
  val settingsActionGroup = DefaultActionGroup().apply {
    templatePresentation.icon = AllIcons.Actions.Show
    templatePresentation.text = GoPerformanceBundle.message("go.profiler.viewer.view.settings")
    isPopup = true
    add(object : DumbAwareToggleAction(GoPerformanceBundle.message("go.profiler.viewer.flame.graph.icicleGraph")) {
      override fun isSelected(e: AnActionEvent): Boolean = GoProfilerUISettings.getInstance().state.flameGraphState.icicleGraph
      override fun setSelected(e: AnActionEvent, state: Boolean) {
        GoProfilerUISettings.getInstance().state.flameGraphState.icicleGraph = state
        // Besides persisting the setting, flips the live panel orientation. Otherwise the change
        // would only appear after the component is rebuilt.
        flameGraphPanel.inverted = state
      }
      // Selection state is computed on a background thread; isSelected only reads settings state.
      override fun getActionUpdateThread() = ActionUpdateThread.BGT
    })
    add(object : DumbAwareToggleAction(GoPerformanceBundle.message("go.profiler.viewer.flame.graph.stickyText")) {
      override fun isSelected(e: AnActionEvent): Boolean = GoProfilerUISettings.getInstance().state.flameGraphState.stickyText
      override fun setSelected(e: AnActionEvent, state: Boolean) {
        GoProfilerUISettings.getInstance().state.flameGraphState.stickyText = state
        // Sticky text has no panel property of its own, so the panel is redrawn to pick the new
        // setting up from the settings state.
        flameGraphPanel.refresh()
      }
      override fun getActionUpdateThread() = ActionUpdateThread.BGT
    })
    // The experimental style option is offered only under the new UI. It writes the common
    // profiler settings rather than the Go ones.
    if (ExperimentalUI.isNewUI()) {
      addSeparator()
      add(object : DumbAwareToggleAction(GoPerformanceBundle.message("go.profiler.viewer.flame.graph.toggle.new.view")) {
        override fun isSelected(e: AnActionEvent): Boolean = CommonProfilerUISettings.getInstance().state.flameGraphState.experimentalStyleForNewUi
        override fun setSelected(e: AnActionEvent, state: Boolean) {
          CommonProfilerUISettings.getInstance().state.flameGraphState.experimentalStyleForNewUi = state
          flameGraphPanel.refresh()
        }
        override fun getActionUpdateThread() = ActionUpdateThread.BGT
      })
    }
    // The getter and setter lambdas bind the action to the flag that
    // GoFlameGraphPanel.onNodeSelected checks before navigating on a single click.
    add(GoNavigateWithSingleClickAction(
      { GoProfilerUISettings.getInstance().state.flameGraphState.navigateWithSingleClick },
      { b: Boolean -> GoProfilerUISettings.getInstance().state.flameGraphState.navigateWithSingleClick = b },
    ))
  }
  toolbarActionGroup.add(settingsActionGroup)
  toolbarActionGroup.add(CaptureImageActionGroup(flameGraphPanel))
  val searchToolbar = ShowSearchToolbar(flameGraphPanel)
  // Binds the standard Find shortcut to the panel, so the search toolbar opens while focus is in
  // the flame graph.
  searchToolbar.registerCustomShortcutSet(CommonShortcuts.getFind(), flameGraphPanel)
  toolbarActionGroup.add(searchToolbar)
  // Passing false creates a vertical toolbar to match its placement on the left. The target
  // component makes actions take their data context from this component's uiDataSnapshot.
  return ActionManager.getInstance().createActionToolbar("GoFlameGraph", toolbarActionGroup, false).apply {
    targetComponent = this@createActionToolbar
  }
}
