package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import com.intellij.llmInstaller.common.branding.LLMInstallerAIAssistantBranding
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object CraftPromptLibraryDescriptor : WelcomeFeatureDescriptor {
  override val id = "CraftPromptLibrary"
  override val icon: Icon = LLMIcons.Login.FeatureDocs
  override val title = LLMInstallerBundle.message("welcome.feature.craft.prompt.library.title")
  override val description = Description(
    steps = LLMInstallerBundle.message(
      "welcome.feature.craft.prompt.library.steps",
      LLMInstallerAIAssistantBranding.Name
    )
  )
}
