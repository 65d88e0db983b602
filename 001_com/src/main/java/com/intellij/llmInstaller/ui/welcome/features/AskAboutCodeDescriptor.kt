package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object AskAboutCodeDescriptor : WelcomeFeatureDescriptor {
  override val id = "AskAboutCode"
  override val icon: Icon = LLMIcons.Login.FeatureComment
  override val title = LLMInstallerBundle.message("welcome.feature.ask.about.code.title")
  override val description = Description(
    steps = LLMInstallerBundle.message("welcome.feature.ask.about.code.steps")
  )
}
