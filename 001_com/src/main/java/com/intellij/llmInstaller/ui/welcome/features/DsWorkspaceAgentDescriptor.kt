package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object DsWorkspaceAgentDescriptor : WelcomeFeatureDescriptor {
  override val id = "DsWorkspaceAgent"
  override val icon: Icon = LLMIcons.AgentsLogoNew
  override val title = LLMInstallerBundle.message("welcome.feature.ds.workspace.agent.title")
  override val description = Description(
    steps = LLMInstallerBundle.message("welcome.feature.ds.workspace.agent.steps")
  )
}
