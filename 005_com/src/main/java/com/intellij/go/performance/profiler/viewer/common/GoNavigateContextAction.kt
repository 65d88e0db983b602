/*
 * A toggle action that keeps no state of its own: its checked state is read from and written
 * through the caller's lambdas. Subclasses supply only the display text.
 */
package com.intellij.go.performance.profiler.viewer.common

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareToggleAction

abstract class GoNavigateContextAction(
  text: String,
  private val isSelectedGetter: () -> Boolean,
  private val onSetSelected: (Boolean) -> Unit,
) : DumbAwareToggleAction(text) {

  override fun isSelected(e: AnActionEvent) = isSelectedGetter()

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    onSetSelected(state)
  }

  /**
   * Update runs on a background thread, so isSelectedGetter must be safe to call off the EDT.
   */
  override fun getActionUpdateThread() = ActionUpdateThread.BGT
}
