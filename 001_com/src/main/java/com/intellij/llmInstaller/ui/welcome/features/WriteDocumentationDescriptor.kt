/*
 * Describes a welcome-screen feature that uses the documentation icon, a localized title, and a
 * description of steps followed by after-steps text that names the assistant's brand.
 */
package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import com.intellij.llmInstaller.common.branding.LLMInstallerAIAssistantBranding
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object WriteDocumentationDescriptor : WelcomeFeatureDescriptor {
  override val id = "WriteDocumentation"
  override val icon: Icon = LLMIcons.Login.FeatureDocs
  override val title = LLMInstallerBundle.message("welcome.feature.write.documentation.title")
  /**
   * Built once at initialization, so if the branded name changes later, this text is not updated.
   */
  override val description = Description(
    steps = LLMInstallerBundle.message("welcome.feature.write.documentation.steps"),
    afterSteps = LLMInstallerBundle.message(
      "welcome.feature.write.documentation.after.steps",
      LLMInstallerAIAssistantBranding.Name
    )
  )
}
