/*
 * A dumb-aware action that is always enabled and visible. When invoked, it launches a coroutine in
 * the event's scope and calls registerSuccess on the shared CloudCompletionAvailabilityService.
 */
package com.intellij.ml.llm.completion.cloud.action

import com.intellij.ml.llm.completion.cloud.execution.CloudCompletionAvailabilityService
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import kotlinx.coroutines.launch

class ClearCloudCompletionAvailabilityStateAction : DumbAwareAction() {
  override fun getActionUpdateThread(): ActionUpdateThread {
    // Update only sets a flag, so it can run on a background thread.
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    e.presentation.isEnabledAndVisible = true
  }

  override fun actionPerformed(e: AnActionEvent) {
    e.coroutineScope.launch {
      CloudCompletionAvailabilityService.getInstance().registerSuccess()
    }
  }
}
