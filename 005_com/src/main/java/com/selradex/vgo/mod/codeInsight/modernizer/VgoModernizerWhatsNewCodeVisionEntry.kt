package com.selradex.vgo.mod.codeInsight.modernizer

import com.selradex.i18n.GoBundle
import com.selradex.statistics.GoSyntaxUpdateUsageCollector
import com.intellij.codeInsight.codeVision.ui.model.CodeVisionPredefinedActionEntry
import com.intellij.codeInsight.codeVision.ui.model.TextCodeVisionEntry
import com.intellij.codeInsight.hints.settings.language.isInlaySettingsEditor
import com.intellij.icons.AllIcons
import com.intellij.ide.BrowserUtil
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project

/**
 * CodeVision entry showing "New in Go X.XX" with an external link icon.
 * Clicking it opens the features tab, or the release notes in the browser as a fallback.
 */
class VgoModernizerWhatsNewCodeVisionEntry(
  private val project: Project,
  private val goVersion: String,
) : TextCodeVisionEntry(
  text = GoBundle.message("code.vision.modernizer.whats.new.text", goVersion),
  providerId = "Go modernizer whats new",
  icon = AllIcons.Ide.External_link_arrow,
  longPresentation = GoBundle.message("code.vision.modernizer.whats.new.text", goVersion),
  tooltip = GoBundle.message("code.vision.modernizer.whats.new.tooltip", goVersion)
), CodeVisionPredefinedActionEntry {
  /**
   * Registered as a predefined action entry so clicks come here instead of the generic handler.
   */
  override fun onClick(editor: Editor) {
    // Don't perform action when this code vision is hovered on settings editor.
    if (isInlaySettingsEditor(editor)) return

    // Logged before either outcome, so it counts clicks, not successful navigations.
    GoSyntaxUpdateUsageCollector.logWhatsNewCodeVisionClicked()

    // Try to open Features tab; fallback to browser only if tab opening fails
    if (Go126FeaturesTabOpener.openTab(project)) return

    val url = "https://tip.golang.org/doc/go${goVersion}"
    BrowserUtil.browse(url)
  }
}
