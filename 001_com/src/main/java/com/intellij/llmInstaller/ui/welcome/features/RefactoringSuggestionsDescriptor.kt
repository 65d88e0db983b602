package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object RefactoringSuggestionsDescriptor : WelcomeFeatureDescriptor {
  override val id = "RefactoringSuggestions"
  override val icon: Icon = LLMIcons.Login.FeatureCodeBlock
  override val title = LLMInstallerBundle.message("welcome.feature.refactoring.suggestions.title")
  override val description = Description(
    steps = LLMInstallerBundle.message("welcome.feature.refactoring.suggestions.steps")
  )
}
