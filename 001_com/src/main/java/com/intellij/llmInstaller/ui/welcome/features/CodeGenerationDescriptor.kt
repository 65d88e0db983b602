package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object CodeGenerationDescriptor : WelcomeFeatureDescriptor {
  override val id = "CodeGeneration"
  override val icon: Icon = LLMIcons.Login.FeatureCodeBlock
  override val title = LLMInstallerBundle.message("welcome.feature.code.generation.title")
  override val description = Description(
    steps = LLMInstallerBundle.message("welcome.feature.code.generation.steps")
  )
}
