/*
 * Describes a welcome-screen feature with localized steps and after-steps text. The steps message
 * is filled in with the assistant's branded name, and every string is resolved once, when the
 * object initializes.
 */
package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import com.intellij.llmInstaller.common.branding.LLMInstallerAIAssistantBranding
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object SqlCreatePromptLibraryDescriptor : WelcomeFeatureDescriptor {
  override val id = "SqlCreatePromptLibrary"
  override val icon: Icon = LLMIcons.Login.FeatureComment
  override val title = LLMInstallerBundle.message("welcome.feature.sql.create.prompt.library.title")
  /**
   * Only steps and afterSteps are passed, so every other Description parameter keeps its default.
   */
  override val description = Description(
    steps = LLMInstallerBundle.message(
      "welcome.feature.sql.create.prompt.library.steps",
      LLMInstallerAIAssistantBranding.Name
    ),
    afterSteps = LLMInstallerBundle.message("welcome.feature.sql.create.prompt.library.after.steps")
  )
}
