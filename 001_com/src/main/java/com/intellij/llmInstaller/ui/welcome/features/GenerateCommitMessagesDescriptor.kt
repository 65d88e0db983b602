package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object GenerateCommitMessagesDescriptor : WelcomeFeatureDescriptor {
  override val id = "GenerateCommitMessages"
  override val icon: Icon = LLMIcons.Login.FeatureCommit
  override val title = LLMInstallerBundle.message("welcome.feature.generate.commit.messages.title")
  override val description = Description(
    steps = LLMInstallerBundle.message("welcome.feature.generate.commit.messages.steps")
  )
}
