package com.intellij.llmInstaller.ui.hub

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder

/** The AI hub's content from an installed AI Assistant plug-in: it shows its own hub. */
interface AIAssistantHubExtension {
  fun showHub(event: AnActionEvent, options: PopupShowOptionsBuilder)

  companion object {
    val EP_NAME: ExtensionPointName<AIAssistantHubExtension> = ExtensionPointName("com.intellij.llmInstaller.aiAssistantHub")
  }
}
