package com.intellij.llmInstaller

import com.intellij.openapi.extensions.ExtensionPointName

/** Registered by an AI Assistant plug-in that can fill the onboarding panels; none registered means the installed plug-in is incompatible. */
interface AIAssistantContentExtension {
  companion object {
    val EP_NAME: ExtensionPointName<AIAssistantContentExtension> = ExtensionPointName("com.intellij.llmInstaller.aiAssistantContent")
  }
}
