/*
 * Opens the tool window registered under GoPerformanceToolWindowFactory.TOOL_WINDOW_ID. It keeps
 * the base update and then replaces the action's icon.
 */
package com.intellij.go.performance

import com.intellij.ide.actions.ActivateToolWindowAction
import com.intellij.openapi.actionSystem.AnActionEvent

class ActivateGoPerformanceToolWindowAction : ActivateToolWindowAction(GoPerformanceToolWindowFactory.TOOL_WINDOW_ID) {
  override fun update(e: AnActionEvent) {
    super.update(e)
    e.presentation.icon = GOPerformanceIcons.ProfilerGo
  }
}
