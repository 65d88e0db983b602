package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object ExplainCodeDescriptor : WelcomeFeatureDescriptor {
  override val id = "ExplainCode"
  override val icon: Icon = LLMIcons.Login.FeatureAnswer
  override val title = LLMInstallerBundle.message("welcome.feature.explain.code.title")
  override val description = Description(
    steps = LLMInstallerBundle.message("welcome.feature.explain.code.steps")
  )
}
