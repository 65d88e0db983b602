package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object NameSuggestionsDescriptor : WelcomeFeatureDescriptor {
  override val id = "NameSuggestions"
  override val icon: Icon = LLMIcons.Login.FeatureContext
  override val title = LLMInstallerBundle.message("welcome.feature.name.suggestions.title")
  override val description = Description(
    steps = LLMInstallerBundle.message("welcome.feature.name.suggestions.steps")
  )
}
