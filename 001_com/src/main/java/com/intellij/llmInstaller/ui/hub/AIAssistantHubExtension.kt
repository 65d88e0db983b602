package com.intellij.llmInstaller.ui.hub

import com.intellij.openapi.extensions.ExtensionPointName

/** The AI hub's content from an installed AI Assistant plug-in. */
interface AIAssistantHubExtension {
  companion object {
    val EP_NAME: ExtensionPointName<AIAssistantHubExtension> = ExtensionPointName("com.intellij.llmInstaller.aiAssistantHub")
  }
}
