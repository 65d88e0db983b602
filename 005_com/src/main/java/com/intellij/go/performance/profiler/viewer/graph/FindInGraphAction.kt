/*
 * Wraps another action as the graph's Find action: it takes the shortcuts bound to "UML.Find" in
 * the active keymap and hands execution, enablement and update-thread choice to the delegate,
 * while always showing the Find icon.
 */
package com.intellij.go.performance.profiler.viewer.graph

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CustomShortcutSet
import com.intellij.openapi.keymap.KeymapManager
import com.intellij.openapi.project.DumbAwareAction

class FindInGraphAction(private val delegate: AnAction) : DumbAwareAction(
  GoPerformanceBundle.message("go.profiler.viewer.graph.find"), null, AllIcons.Actions.Find
) {
  init {
    // With no keymap manager, no active keymap or no binding, the action gets an empty shortcut
    // set instead of failing.
    val shortcuts = KeymapManager.getInstance()?.activeKeymap?.getShortcuts("UML.Find")
                    ?: emptyArray()
    registerCustomShortcutSet(CustomShortcutSet(*shortcuts), null)
  }

  override fun actionPerformed(e: AnActionEvent) {
    delegate.actionPerformed(e)
  }

  override fun update(e: AnActionEvent) {
    delegate.update(e)
    // Set after the delegate's update so the delegate cannot replace the Find icon.
    e.presentation.icon = AllIcons.Actions.Find
  }

  override fun getActionUpdateThread(): ActionUpdateThread = delegate.actionUpdateThread
}
