/*
 * Supplies the "Analyze" code vision for go.mod files that passed the base provider's version
 * checks. It picks the entry from the per-file state in VgoModernizerCodeVisionState: a preparing
 * entry while the file is PREPARING, otherwise a clickable analyze entry for that Go version.
 */
package com.selradex.vgo.mod.codeInsight.modernizer

import com.selradex.i18n.GoBundle
import com.selradex.sdk.GoSdkVersion
import com.selradex.statistics.GoSyntaxUpdateUsageCollector
import com.selradex.vgo.mod.psi.VgoFile
import com.intellij.codeInsight.codeVision.CodeVisionEntry
import com.intellij.codeInsight.codeVision.CodeVisionRelativeOrdering
import com.intellij.openapi.project.Project

/**
 * Code vision provider for "Analyze" status on go.mod files.
 * Shows a "Preparing..." entry instead while the file is in the PREPARING state.
 */
class VgoModernizerAnalyzeCodeVisionProvider : VgoModernizerCodeVisionProvider() {

  override fun createEntry(file: VgoFile, project: Project, goVersion: String): CodeVisionEntry {
    // Logs a usage event each time an entry is created, so every recomputation that reaches this
    // point counts, not once per file.
    GoSyntaxUpdateUsageCollector.logCodeVisionShown(GoSyntaxUpdateUsageCollector.Location.GO_MOD_FILE)

    val stateService = VgoModernizerCodeVisionState.getInstance(project)
    // A file without a virtual file counts as not preparing, because the safe-call chain yields
    // null and null == true is false.
    val isPreparing = file.virtualFile?.let { stateService.getState(it) == VgoModernizerCodeVisionState.State.PREPARING } == true

    return if (isPreparing) {
      VgoModernizerPreparingEntry(
        text = GoBundle.message("code.vision.modernizer.preparing.text"),
        providerId = ID,
        tooltip = GoBundle.message("code.vision.modernizer.preparing.tooltip")
      )
    } else {
      VgoModernizerAnalyzeCodeVisionEntry(file, project, GoSdkVersion.fromText(goVersion))
    }
  }

  override val id: String get() = ID

  override val name: String
    get() = GoBundle.message("code.vision.modernizer.analyze.name")

  override val relativeOrderings: List<CodeVisionRelativeOrdering>
    get() = listOf(CodeVisionRelativeOrdering.CodeVisionRelativeOrderingBefore("Go modernizer whats new"))

  companion object {
    const val ID = "Go modernizer analyze"
  }
}
