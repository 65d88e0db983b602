package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object SqlAskInsightsDescriptor : WelcomeFeatureDescriptor {
  override val id = "SqlAskInsights"
  override val icon: Icon = LLMIcons.Login.FeatureComment
  override val title = LLMInstallerBundle.message("welcome.feature.sql.ask.insights.title")
  override val description = Description(
    steps = LLMInstallerBundle.message("welcome.feature.sql.ask.insights.steps")
  )
}
