/*
 * Describes a welcome-screen feature whose description carries localized steps and after-steps
 * text. Both are read from the bundle once, at object initialization, with no format arguments.
 */
package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object SqlExplainQueriesDescriptor : WelcomeFeatureDescriptor {
  override val id = "SqlExplainQueries"
  /**
   * Shares the comment icon with several other entries, so the id and bundle keys alone tell them
   * apart.
   */
  override val icon: Icon = LLMIcons.Login.FeatureComment
  override val title = LLMInstallerBundle.message("welcome.feature.sql.explain.queries.title")
  override val description = Description(
    steps = LLMInstallerBundle.message("welcome.feature.sql.explain.queries.steps"),
    afterSteps = LLMInstallerBundle.message("welcome.feature.sql.explain.queries.after.steps")
  )
}
