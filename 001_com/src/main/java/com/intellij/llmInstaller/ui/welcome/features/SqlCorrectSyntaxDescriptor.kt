/*
 * Describes one welcome-screen feature as a singleton: a fixed id, an icon, and a localized title
 * and steps text. All of these are resolved from the bundle once, when the object is first
 * accessed.
 */
package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object SqlCorrectSyntaxDescriptor : WelcomeFeatureDescriptor {
  override val id = "SqlCorrectSyntax"
  override val icon: Icon = LLMIcons.FixQueryProblems
  override val title = LLMInstallerBundle.message("welcome.feature.sql.correct.syntax.title")
  override val description = Description(
    steps = LLMInstallerBundle.message("welcome.feature.sql.correct.syntax.steps")
  )
}
