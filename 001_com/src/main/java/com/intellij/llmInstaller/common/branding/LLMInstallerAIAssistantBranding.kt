package com.intellij.llmInstaller.common.branding

import com.intellij.llmInstaller.common.LLMIcons
import javax.swing.Icon

/** The AI Assistant's name and pictures as the onboarding panels show them. */
object LLMInstallerAIAssistantBranding {
  const val Name: String = "AI Assistant"

  val Logo: Icon get() = LLMIcons.Previous.AiAssistant

  val Logo48Colored: Icon get() = LLMIcons.Previous.AiAssistantColored

  val LogoFull: Icon get() = LLMIcons.Previous.AiAssistant_28x28

  val ToolwindowBackground: Icon get() = LLMIcons.Previous.AiAssistantToolWindow
}
