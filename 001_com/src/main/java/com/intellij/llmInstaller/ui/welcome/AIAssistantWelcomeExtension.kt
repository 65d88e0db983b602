package com.intellij.llmInstaller.ui.welcome

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

/**
 * The welcome guide of the assistant's panels: an installed AI plug-in may register its own; without one the guide
 * built here is used.
 */
interface AIAssistantWelcomeExtension {
  /** Whether the panels offer the guide's features; otherwise they list what the assistant can do. */
  fun isAvailable(): Boolean

  /** The full guide, built and ready to show. */
  fun createDiscoverAI(project: Project): BaseWelcomePanel

  companion object {
    val EP_NAME: ExtensionPointName<AIAssistantWelcomeExtension> = ExtensionPointName("com.intellij.llmInstaller.aiAssistantWelcome")

    val extension: AIAssistantWelcomeExtension
      get() = EP_NAME.extensionList.firstOrNull() ?: BuiltIn
  }

  private object BuiltIn : AIAssistantWelcomeExtension {
    override fun isAvailable(): Boolean = true

    override fun createDiscoverAI(project: Project): BaseWelcomePanel = DiscoverAIWelcomePanel(project).apply { init() }
  }
}
