package com.intellij.llmInstaller.ui.hub

import com.intellij.llmInstaller.InstallationState
import com.intellij.llmInstaller.LLMPluginInstallationState
import com.intellij.llmInstaller.UnifiedAIPluginsInstaller
import com.intellij.llmInstaller.ui.hub.states.AIHubBase
import com.intellij.llmInstaller.ui.hub.states.AIHubIncompatibleAssistant
import com.intellij.llmInstaller.ui.hub.states.AIHubNotInstalled
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder
import com.intellij.ui.popup.WizardPopup
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

/**
 * Opens the AI hub: with the AI Assistant installed and compatible, its own hub; else a popup that offers to install
 * or enable it (or to update an incompatible one).
 */
class AIHubPopupAction : DumbAwareAction() {
  override fun actionPerformed(e: AnActionEvent) {
    showHubPopup(e, PopupShowOptionsBuilder())
  }

  private class AIHubPopup(project: Project, private val state: InstallationState) : WizardPopup(project) {
    override fun createContent(): JComponent {
      val content: AIHubBase = when (state) {
        InstallationState.INCOMPATIBLE -> AIHubIncompatibleAssistant(project, this)
        else -> AIHubNotInstalled(project, this, { UnifiedAIPluginsInstaller.getInstance().startAssistantInstallation(project) }, JPanel())
      }
      return JPanel(BorderLayout()).apply { add(content.getContent(), BorderLayout.CENTER) }
    }
  }

  companion object {
    fun showHubPopup(event: AnActionEvent, options: PopupShowOptionsBuilder) {
      val project = event.project ?: return
      val state = LLMPluginInstallationState
      if (state == InstallationState.ENABLED) {
        AIAssistantHubExtension.EP_NAME.extensionList.firstOrNull()?.showHub(event, options)
        return
      }
      val popup = AIHubPopup(project, state)
      val point = options.componentPoint
      if (point != null) popup.show(point) else popup.showInFocusCenter()
    }
  }
}
