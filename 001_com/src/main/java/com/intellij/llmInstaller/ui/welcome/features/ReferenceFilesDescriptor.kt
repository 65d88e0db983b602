package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object ReferenceFilesDescriptor : WelcomeFeatureDescriptor {
  override val id = "ReferenceFiles"
  override val icon: Icon = LLMIcons.Login.FeatureContext
  override val title = LLMInstallerBundle.message("welcome.feature.reference.files.title")
  override val description = Description(
    steps = LLMInstallerBundle.message("welcome.feature.reference.files.steps")
  )
}
