/*
 * Describes a welcome-screen feature with steps and after-steps text from the bundle. The
 * after-steps text is formatted with the assistant's branded name.
 */
package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.branding.LLMInstallerAIAssistantBranding
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object UnitTestsGenerationDescriptor : WelcomeFeatureDescriptor {
  override val id = "UnitTestsGeneration"
  /**
   * The type is widened to Icon? so that this entry can supply no icon at all.
   */
  override val icon: Icon? = null
  override val title = LLMInstallerBundle.message("welcome.feature.unit.tests.generation.title")
  override val description = Description(
    steps = LLMInstallerBundle.message("welcome.feature.unit.tests.generation.steps"),
    afterSteps = LLMInstallerBundle.message(
      "welcome.feature.unit.tests.generation.afterSteps",
      LLMInstallerAIAssistantBranding.Name
    )
  )
}
