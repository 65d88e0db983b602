package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object ExplainCommitDescriptor : WelcomeFeatureDescriptor {
  override val id = "ExplainCommit"
  override val icon: Icon = LLMIcons.Login.FeatureCommit
  override val title = LLMInstallerBundle.message("welcome.feature.explain.commit.title")
  override val description = Description(
    steps = LLMInstallerBundle.message("welcome.feature.explain.commit.steps")
  )
}
