/*
 * Decides whether a modernizer code vision appears in a go.mod file and anchors it to the go
 * directive; subclasses only build the entry. computeForEditor returns nothing unless the file is
 * a VgoFile with a go version at or above 1.26, the editor has a project, the version tracker
 * allows the UI, and a go directive exists.
 */
package com.selradex.vgo.mod.codeInsight.modernizer

import com.selradex.sdk.GoSdkUtil
import com.selradex.vgo.mod.psi.VgoFile
import com.selradex.vgo.mod.psi.VgoGoVersionDirective
import com.intellij.codeInsight.codeVision.CodeVisionAnchorKind
import com.intellij.codeInsight.codeVision.CodeVisionEntry
import com.intellij.codeInsight.codeVision.CodeVisionRelativeOrdering
import com.intellij.codeInsight.hints.codeVision.DaemonBoundCodeVisionProvider
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiFile

/** Minimum Go version for modernizer features. */
private const val GO_MODERNIZER_MIN_VERSION = "1.26"

abstract class VgoModernizerCodeVisionProvider : DaemonBoundCodeVisionProvider {

  override fun computeForEditor(editor: Editor, file: PsiFile): List<Pair<TextRange, CodeVisionEntry>> {
    if (file !is VgoFile) return emptyList()

    val goVersion = file.goVersion ?: return emptyList()
    // The value from getSdkMajorVersion, not the raw go version, is both compared with the minimum
    // and passed to createEntry.
    val majorVersion = GoSdkUtil.getSdkMajorVersion(goVersion) ?: return emptyList()
    // A negative compareVersions result means the version is older than the minimum, so no hint is
    // shown.
    if (GoSdkUtil.compareVersions(majorVersion, GO_MODERNIZER_MIN_VERSION) < 0) return emptyList()

    val project = editor.project ?: return emptyList()
    val tracker = VgoModernizerVersionTracker.getInstance(project)
    if (!tracker.shouldShowUI(file)) return emptyList()

    val goVersionDirective = file.findChildByClass(VgoGoVersionDirective::class.java) ?: return emptyList()

    return listOf(goVersionDirective.textRange to createEntry(file, project, majorVersion))
  }

  protected abstract fun createEntry(file: VgoFile, project: Project, goVersion: String): CodeVisionEntry

  override val groupId: String = VgoModernizerCodeVisionSettings.GROUP_ID

  override val defaultAnchor: CodeVisionAnchorKind
    get() = CodeVisionAnchorKind.Right

  override val relativeOrderings: List<CodeVisionRelativeOrdering>
    get() = emptyList()
}
