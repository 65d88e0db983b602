package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object DsJupyterAgentDescriptor : WelcomeFeatureDescriptor {
  override val id = "DsJupyterAgent"
  override val icon: Icon = LLMIcons.AgentsLogoNew
  override val title = LLMInstallerBundle.message("welcome.feature.ds.jupyter.agent.title")
  override val description = Description(
    steps = LLMInstallerBundle.message("welcome.feature.ds.jupyter.agent.steps")
  )
}
