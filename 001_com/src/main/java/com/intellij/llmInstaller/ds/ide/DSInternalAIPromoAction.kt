/*
 * Launches the AI promo for the event's project in a coroutine, then calls aiPromoShown(false)
 * immediately, without waiting for the promo.
 */
package com.intellij.llmInstaller.ds.ide

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.progress.currentThreadCoroutineScope
import com.intellij.openapi.project.DumbAwareAction
import kotlinx.coroutines.launch

class DSInternalAIPromoAction : DumbAwareAction() {
  override fun actionPerformed(e: AnActionEvent) {
    currentThreadCoroutineScope().launch {
      showAiPromo(e.project!!)
    }
    aiPromoShown(false)
  }
}
