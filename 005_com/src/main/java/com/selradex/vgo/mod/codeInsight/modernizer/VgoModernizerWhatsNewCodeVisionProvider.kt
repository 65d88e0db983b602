/*
 * Supplies the modernizer's what's-new code vision entry. Each time an entry is built, a usage
 * event is logged and an entry is returned for the project and Go version; the id comes from a
 * fixed constant and the name from a bundle message.
 */
package com.selradex.vgo.mod.codeInsight.modernizer

import com.selradex.i18n.GoBundle
import com.selradex.statistics.GoSyntaxUpdateUsageCollector
import com.selradex.vgo.mod.psi.VgoFile
import com.intellij.codeInsight.codeVision.CodeVisionEntry
import com.intellij.openapi.project.Project
import org.jetbrains.annotations.Nls

internal class VgoModernizerWhatsNewCodeVisionProvider : VgoModernizerCodeVisionProvider() {
  override fun createEntry(file: VgoFile, project: Project, goVersion: String): CodeVisionEntry {
    GoSyntaxUpdateUsageCollector.logWhatsNewCodeVisionShown()
    return VgoModernizerWhatsNewCodeVisionEntry(project, goVersion)
  }

  override val id: String
    get() = ID

  override val name: String
    @Nls
    get() = GoBundle.message("code.vision.modernizer.whats.new.name")

  companion object {
    const val ID = "Go modernizer whats new"
  }
}
