/*
 * Shows a code vision entry above a range kept in a Go file's user data under
 * GO_SYNTAX_UPDATE_STATE_KEY. preparePreview seeds that state for the settings preview, using a
 * marker over the first statement of the first function. computeForEditor reads the state back and
 * drops markers that are invalid or zero-length. It then logs a usage event and returns a single
 * entry for the marker's current range. Nothing is shown until a marker state has been stored on
 * the file.
 */
package com.selradex.inspections.modernizer

import com.selradex.i18n.GoBundle
import com.selradex.psi.GoFile
import com.selradex.statistics.GoSyntaxUpdateUsageCollector
import com.selradex.util.GoUtil
import com.intellij.codeInsight.codeVision.CodeVisionAnchorKind
import com.intellij.codeInsight.codeVision.CodeVisionEntry
import com.intellij.codeInsight.codeVision.CodeVisionRelativeOrdering
import com.intellij.codeInsight.hints.codeVision.DaemonBoundCodeVisionProvider
import com.intellij.codeInsight.hints.settings.language.isInlaySettingsEditor
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiFile

/**
 * Code vision provider that shows a syntax update entry above the range
 * stored in the file's syntax update marker state.
 */
class GoSyntaxUpdateCodeVisionProvider : DaemonBoundCodeVisionProvider {

  companion object {
    /**
     * Serves as both the provider id and its group id.
     */
    const val ID: String = "go.syntax.update"
  }

  override val id: String get() = ID

  override val name: String get() = GoBundle.message("go.inlays.syntax.update.name")

  override val groupId: String get() = ID

  override val defaultAnchor: CodeVisionAnchorKind get() = CodeVisionAnchorKind.Top

  override val relativeOrderings: List<CodeVisionRelativeOrdering> get() = emptyList()

  override fun preparePreview(editor: Editor, file: PsiFile) {
    if (file !is GoFile) return
    // A file with no function, no block or no statements gets no state, so the preview shows no
    // entry.
    val firstFunction = file.functions.firstOrNull() ?: return
    val firstStatement = firstFunction.block?.statementList?.firstOrNull() ?: return
    val document = editor.document
    // A range marker moves with later edits, so the entry keeps following the same statement.
    val rangeMarker = document.createRangeMarker(firstStatement.textRange)
    val markerState = GoSyntaxUpdateMarkerState(
      rangeMarker = rangeMarker,
      documentModStampWhenCreated = document.modificationStamp
    )
    // Replaces any state already stored on the file.
    file.putUserData(GO_SYNTAX_UPDATE_STATE_KEY, markerState)
  }

  override fun computeForEditor(editor: Editor, file: PsiFile): List<Pair<TextRange, CodeVisionEntry>> {
    if (file !is GoFile) return emptyList()
    // Settings-preview editors hold files outside the project, so the project check is skipped for
    // them.
    if (!isInlaySettingsEditor(editor) && !GoUtil.isInProject(file)) return emptyList()
    val markerState = file.getUserData(GO_SYNTAX_UPDATE_STATE_KEY) ?: return emptyList()
    // Deleting the marked text leaves the marker invalid or collapsed to a zero-length range, so
    // the file is handed to clearMarkerFromFile and no entry is returned.
    if (!markerState.rangeMarker.isValid || markerState.rangeMarker.startOffset == markerState.rangeMarker.endOffset) {
      GoSyntaxUpdateQuickFix.clearMarkerFromFile(file)
      return emptyList()
    }
    // Logged on every computation that returns an entry, not once per file.
    GoSyntaxUpdateUsageCollector.logCodeVisionShown(GoSyntaxUpdateUsageCollector.Location.GO_FILE)
    val textRange = markerState.rangeMarker.textRange
    val entry: CodeVisionEntry = GoSyntaxUpdateCodeVisionEntry(file)
    return listOf(textRange to entry)
  }

}
