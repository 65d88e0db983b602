package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import com.intellij.llmInstaller.common.branding.LLMInstallerAIAssistantBranding
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object AskQuestionsDescriptor : WelcomeFeatureDescriptor {
  override val id = "AskQuestions"
  override val icon: Icon = LLMIcons.Login.FeatureComment
  override val title = LLMInstallerBundle.message("welcome.feature.ask.questions.title")
  override val description = Description(
    steps = LLMInstallerBundle.message(
      "welcome.feature.ask.questions.steps",
      LLMInstallerAIAssistantBranding.Name
    )
  )
}
