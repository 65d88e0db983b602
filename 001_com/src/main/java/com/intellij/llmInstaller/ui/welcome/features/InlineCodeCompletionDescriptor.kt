package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object InlineCodeCompletionDescriptor : WelcomeFeatureDescriptor {
  override val id = "InlineCodeCompletion"
  override val icon: Icon = LLMIcons.Login.FeatureCodeBlock
  override val title = LLMInstallerBundle.message("welcome.feature.inline.code.completion.title")
  override val description = Description(
    steps = LLMInstallerBundle.message("welcome.feature.inline.code.completion.steps")
  )
}
