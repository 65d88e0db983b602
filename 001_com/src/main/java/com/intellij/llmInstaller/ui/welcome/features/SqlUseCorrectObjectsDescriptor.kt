/*
 * Describes a welcome-screen feature with localized steps and before-steps text. It uses the
 * fix-query-problems icon, which it shares with the syntax-correction entry.
 */
package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import com.intellij.llmInstaller.common.branding.LLMInstallerAIAssistantBranding
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object SqlUseCorrectObjectsDescriptor : WelcomeFeatureDescriptor {
  override val id = "SqlUseCorrectObjects"
  override val icon: Icon = LLMIcons.FixQueryProblems
  override val title = LLMInstallerBundle.message("welcome.feature.sql.use.correct.objects.title")
  override val description = Description(
    steps = LLMInstallerBundle.message("welcome.feature.sql.use.correct.objects.steps"),
    beforeSteps = LLMInstallerBundle.message(
      "welcome.feature.sql.use.correct.objects.before.steps",
      LLMInstallerAIAssistantBranding.Name
    )
  )
}
