/*
 * Describes a welcome-screen feature whose description has localized steps plus introductory text
 * shown before them. Both messages take the assistant's branded name as their only argument, and
 * both are resolved once, at initialization.
 */
package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import com.intellij.llmInstaller.common.branding.LLMInstallerAIAssistantBranding
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object SqlOptimizeQueryDescriptor : WelcomeFeatureDescriptor {
  override val id = "SqlOptimizeQuery"
  override val icon: Icon = LLMIcons.Login.FeatureComment
  override val title = LLMInstallerBundle.message("welcome.feature.sql.optimize.query.title")
  override val description = Description(
    steps = LLMInstallerBundle.message(
      "welcome.feature.sql.optimize.query.steps",
      LLMInstallerAIAssistantBranding.Name
    ),
    beforeSteps = LLMInstallerBundle.message(
      "welcome.feature.sql.optimize.query.before.steps",
      LLMInstallerAIAssistantBranding.Name
    )
  )
}
