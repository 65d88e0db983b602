package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object FindPotentialProblemsDescriptor : WelcomeFeatureDescriptor {
  override val id = "FindPotentialProblems"
  override val icon: Icon = LLMIcons.Login.FeatureAnswer
  override val title = LLMInstallerBundle.message("welcome.feature.find.potential.problems.title")
  override val description = Description(
    steps = LLMInstallerBundle.message("welcome.feature.find.potential.problems.steps")
  )
}
