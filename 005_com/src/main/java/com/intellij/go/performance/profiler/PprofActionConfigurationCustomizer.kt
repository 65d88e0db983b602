/*
 * Replaces the registered "Rerun" action with PprofRerunAction when actions are customized. The
 * old action's template presentation is copied onto the new one, so the replacement looks the same
 * as the action it takes over.
 */
package com.intellij.go.performance.profiler

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.ex.ActionRuntimeRegistrar
import com.intellij.openapi.actionSystem.impl.ActionConfigurationCustomizer

import org.intellij.lang.annotations.Language

class PprofActionConfigurationCustomizer : ActionConfigurationCustomizer, ActionConfigurationCustomizer.LightCustomizeStrategy {
  override suspend fun customize(actionRegistrar: ActionRuntimeRegistrar) {
    replaceActionCopyPresentation("Rerun", PprofRerunAction(), actionRegistrar)
  }

}

private fun replaceActionCopyPresentation(@Language("devkit-action-id") actionId: String,
                                          newAction: AnAction,
                                          actionRegistrar: ActionRuntimeRegistrar) {
  // The old presentation is read before replaceAction, because after that call the id resolves to
  // the new action; if no old action exists, the new one keeps its own presentation.
  val oldAction = actionRegistrar.getUnstubbedAction(actionId)
  val presentation = oldAction?.getTemplatePresentation()
  actionRegistrar.replaceAction(actionId, newAction)
  if (presentation != null) {
    newAction.getTemplatePresentation().copyFrom(presentation, null)
  }
}
