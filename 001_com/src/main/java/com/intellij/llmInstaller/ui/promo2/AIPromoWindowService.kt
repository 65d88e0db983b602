package com.intellij.llmInstaller.ui.promo2

import com.intellij.llmInstaller.InstallationState
import com.intellij.llmInstaller.LLMPluginInstallationState
import com.intellij.llmInstaller.enableLLMPlugin
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager

/** What the promo's "let's go" does in a project: turns AI Assistant on and opens its tool window. */
@Service(Service.Level.PROJECT)
class AIPromoWindowService(private val project: Project) {
  fun onLetsGoButtonClicked() {
    if (LLMPluginInstallationState == InstallationState.DISABLED && !enableLLMPlugin()) {
      logger<AIPromoWindowService>().info("AI Assistant is enabled, it starts with the next launch")
      return
    }
    ToolWindowManager.getInstance(project).getToolWindow(AI_ASSISTANT_TOOL_WINDOW_ID)?.show()
  }

  companion object {
    const val AI_ASSISTANT_TOOL_WINDOW_ID: String = "AIAssistant"

    fun getInstance(project: Project): AIPromoWindowService = project.service()
  }
}
