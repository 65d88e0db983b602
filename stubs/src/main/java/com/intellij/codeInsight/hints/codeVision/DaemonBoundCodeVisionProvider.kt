// Host stand-in: a code vision provider computed with the editor's highlighting
// (com.intellij.codeInsight.daemonBoundCodeVisionProvider).
package com.intellij.codeInsight.hints.codeVision

import com.intellij.codeInsight.codeVision.CodeVisionAnchorKind
import com.intellij.codeInsight.codeVision.CodeVisionEntry
import com.intellij.codeInsight.codeVision.CodeVisionRelativeOrdering
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiFile

interface DaemonBoundCodeVisionProvider {
  val id: String

  val name: String

  val groupId: String get() = id

  val defaultAnchor: CodeVisionAnchorKind

  val relativeOrderings: List<CodeVisionRelativeOrdering>

  /** Prepares the file of the settings page's preview editor, so that it shows a hint. */
  fun preparePreview(editor: Editor, file: PsiFile) {}

  /** The hints of the file in the editor, with the ranges they stand at. */
  fun computeForEditor(editor: Editor, file: PsiFile): List<Pair<TextRange, CodeVisionEntry>>
}
