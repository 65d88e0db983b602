package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object AskAboutLocalChangesAndCommitsDescriptor : WelcomeFeatureDescriptor {
  override val id = "AskAboutLocalChangesAndCommits"
  override val icon: Icon = LLMIcons.Login.FeatureCommit
  override val title = LLMInstallerBundle.message("welcome.feature.ask.about.local.changes.and.commits.title")
  override val description = Description(
    steps = LLMInstallerBundle.message("welcome.feature.ask.about.local.changes.and.commits.steps")
  )
}
