/*
 * Checks a completion suggestion for semantic problems by sending it to the Rider backend with its
 * current line and, in internal mode, the whole document text. The ranges the backend returns
 * become IDE correctness errors and highlights. Before the request, it also builds a PSI copy of
 * the file with the suggestion spliced in. The returned Enrichment therefore carries both the
 * converted ranges and a file that matches the suggested text. The backend call waits for pending
 * speculative frontend requests and runs in a cancellable blocking section.
 */
package com.intellij.fullLine.rider

import com.intellij.ml.inline.completion.features.correctness.CorrectnessError
import com.intellij.ml.inline.completion.features.correctness.EnrichmentTool
import com.intellij.ml.inline.completion.features.correctness.HighlightedRange
import com.intellij.ml.inline.completion.features.correctness.Severity
import com.intellij.ml.inline.completion.features.correctness.SuggestionEnricher
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionSessionEventsReporter
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileFactory
import com.intellij.psi.util.PsiUtilCore
import com.intellij.util.getApplication
import com.jetbrains.rd.ide.model.CSharpContext
import com.jetbrains.rd.ide.model.CheckSemanticArgs
import com.jetbrains.rd.ide.model.CorrectnessErrorModel
import com.jetbrains.rd.ide.model.HighlightedRangeModel
import com.jetbrains.rd.ide.model.IntRangeModel
import com.jetbrains.rd.ide.model.SemanticErrorSeverity
import com.jetbrains.rd.ide.model.SpecialRangeModel
import com.jetbrains.rd.ide.model.getRiderFullLineCompletionModel
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.document.getDocumentId
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rider.model.RdFrontendDocumentId
import com.jetbrains.rider.projectView.solution

open class ProtocolSuggestionEnricher : SuggestionEnricher {
  override fun enrich(
    editor: Editor, originalFile: PsiFile, suggestionOffset: Int, suggestion: String, suffix: String,
    aspectsToEnrich: Set<EnrichmentTool.Aspect>, sessionLogger: MLCompletionSessionEventsReporter?,
    matchedEnclosuresIndices: Set<Int>?
  ): SuggestionEnricher.Enrichment {
    // Throws IllegalStateException naming the file when its document has no frontend document id.
    val documentId = originalFile.fileDocument.getDocumentId(originalFile.project) as? RdFrontendDocumentId
                ?: error("No document for file ${originalFile.name}")
    val context = createContext(originalFile, suggestionOffset)
    // This is the absolute range the suggestion covers: offset 10 with suggestion "foo()" gives
    // 10..15. It is sent to the backend and also returned unchanged in the Enrichment.
    val suggestionRange = IntRangeModel(suggestionOffset, suggestionOffset + suggestion.length)
    // Converted to a list for the protocol model; null is passed through as null.
    val matchedEnclosuresIndices = matchedEnclosuresIndices?.toList()

    val checkSemanticArgs = CheckSemanticArgs(
      documentId,
      suggestion,
      suffix,
      suggestionOffset,
      suggestionRange,
      matchedEnclosuresIndices,
      context,
      getDiagnosticDocumentText(originalFile.fileDocument)
    )

    val originalFileText = originalFile.text
    // Each matched enclosure index accounts for one original character after the offset that the
    // insertion replaces. For example, offset 40 with two indices resumes the original text at 42,
    // so those two characters are not duplicated. With no indices, the tail resumes at the offset
    // itself.
    val offsetWithIndent = suggestionOffset + (matchedEnclosuresIndices?.size ?: 0)
    val fileWithSuggestion =
      PsiFileFactory.getInstance(originalFile.project).createFileFromText(
        originalFile.name, originalFile.language,
        // original text with the suggestion and suffix inserted in place of the matched enclosures
        StringBuilder().apply {
          append(originalFileText, 0, suggestionOffset)
          append(suggestion)
          append(suffix)
          append(originalFileText, offsetWithIndent, originalFileText.length)
        }.toString(), true, true, false, PsiUtilCore.getVirtualFile(originalFile)
      ).apply {
        // Links the copy back to the real file for PSI code that follows ORIGINAL_FILE.
        putUserData(PsiFileFactory.ORIGINAL_FILE, originalFile)
      }

    return runBlockingCancellable {
      val project = originalFile.project
      val sessionId = project.frontendProjectSession.appSession
      // Waits until this session's speculative frontend requests have finished, so the semantic
      // check is sent only after them.
      FrontendAsyncRequestExecutor.getInstance(sessionId).awaitSpeculativeRequests()
      val checkResult = getRiderFullLineCompletionModel(project.solution).checkSemantic.startSuspending(checkSemanticArgs)
      createCheckResult(suggestionOffset, suggestionRange, checkResult.specialRanges, fileWithSuggestion)
    }
  }

  /**
   * Sends the zero-based number of the line containing the offset and that line's text without its
   * line separator.
   */
  private fun createContext(file: PsiFile, offset: Int): CSharpContext {
    val lineNumber = file.fileDocument.getLineNumber(offset)
    val lineRange = TextRange(file.fileDocument.getLineStartOffset(lineNumber),
                              file.fileDocument.getLineEndOffset(lineNumber))
    return CSharpContext(
      lineNumber,
      file.fileDocument.getText(lineRange)
    )
  }

  /**
   * Correctness errors are shifted to be relative to the suggestion start, while highlighted
   * ranges keep the offsets the backend sent. Any other model kind is dropped.
   */
  fun createCheckResult(
    suggestionOffset: Int,
    suggestionRange: IntRangeModel,
    specialRanges: Array<SpecialRangeModel>,
    fileWithSuggestion: PsiFile
  ): SuggestionEnricher.Enrichment {
    val specialRanges = specialRanges.mapNotNull { rangeModel ->
      when (rangeModel) {
        is CorrectnessErrorModel -> CorrectnessError(getRelativeRange(TextRange(rangeModel.range.startRange, rangeModel.range.endRange), suggestionOffset),
                                                     rangeModel.severity.toIdea(), rangeModel.debugName)
        is HighlightedRangeModel -> {
          // With no active visible color scheme, no text attributes can be resolved. Only this
          // highlight is skipped; the rest of the result is kept.
          val globalScheme = EditorColorsManager.getInstance().activeVisibleScheme ?: return@mapNotNull null
          HighlightedRange(TextRange(rangeModel.range.startRange, rangeModel.range.endRange),
                           globalScheme.getAttributes(TextAttributesKey.createTextAttributesKey(rangeModel.textAttributesKey.externalName)))
        }
        else -> null
      }
    }
    return SuggestionEnricher.Enrichment(specialRanges, fileWithSuggestion, TextRange(suggestionRange.startRange, suggestionRange.endRange))
  }

  /**
   * Subtracts the offset from both ends and clamps each at zero. For example, 95..110 with offset
   * 100 becomes 0..10, and a range lying wholly before the offset collapses to 0..0.
   */
  @Suppress("SameParameterValue")
  private fun getRelativeRange(range: TextRange, offset: Int): TextRange =
    TextRange((range.startOffset - offset).coerceAtLeast(0), (range.endOffset - offset).coerceAtLeast(0))

  /**
   * Outside internal mode the full document text is not sent, and the argument is null.
   */
  private fun getDiagnosticDocumentText(document: Document): String? {
    if (!getApplication().isInternal) return null
    return document.text
  }

  /**
   * The when has no else branch, so a new backend severity stops compilation here until it is
   * mapped.
   */
  private fun SemanticErrorSeverity.toIdea(): Severity {
    return when (this) {
      SemanticErrorSeverity.CRITICAL -> Severity.CRITICAL
      SemanticErrorSeverity.ACCEPTABLE -> Severity.ACCEPTABLE
    }
  }
}
