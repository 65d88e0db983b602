/*
 * Turns analyzed ML completion proposals into inline completion suggestions and decides whether
 * completion may be offered at a caret offset. toSuggestion gets its elements from
 * getInlineCompletionElements and may cut a multiline proposal to its first line. It then attaches
 * the caret shift and first-line mode info as user data on the built suggestion.
 * isApplicableLocation checks the text from the offset to the end of that line against a mid-line
 * policy, and a registry value can override that policy.
 */
package com.intellij.ml.inline.completion.impl.inline

import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionElement
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionGrayTextElement
import com.intellij.codeInsight.inline.completion.suggestion.InlineCompletionSingleSuggestion
import com.intellij.codeInsight.inline.completion.suggestion.InlineCompletionSuggestion
import com.intellij.codeInsight.inline.completion.utils.InlineCompletionSkipElementUtils
import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.MLCompletionProposalsDetails
import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionSettings
import com.intellij.ml.inline.completion.impl.kit.MLCompletionHintDisplayPolicy
import com.intellij.ml.inline.completion.impl.kit.MidLineInvocationPolicy
import com.intellij.ml.inline.completion.impl.lock.completionPipelineReadAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.progress.coroutineToIndicator
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.util.registry.Registry
import com.intellij.util.concurrency.annotations.RequiresReadLock
import com.intellij.util.text.nullize
import kotlinx.coroutines.flow.asFlow
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.VisibleForTesting

@ApiStatus.Internal
object MLCompletionInlineCompletionUtils {
  suspend fun AnalyzedMLCompletionProposal.toSuggestion(
    request: MLCompletionRequest,
    multiLineChecker: suspend (MLCompletionRequest) -> Boolean,
  ): InlineCompletionSuggestion {
    val inlineRequest = request.parameters.inlineRequest
    val hintDisplayPolicy = request.languageKit.hintDisplayPolicy

    // These are vars because the multiline branch below replaces the elements, the suffix length
    // and the first-line info.
    var inlineCompletionElements = getInlineCompletionElements(inlineRequest, hintDisplayPolicy)
    var firstLineModeInfo = MLCompletionFirstLineModeInfo(this)
    // The suffix length becomes a negative caret shift, so after insertion the caret sits before
    // the suffix; for example, a one-character suffix ")" gives a shift of -1.
    var suffixLen = suffix.presentation.length

    // Multiline proposals are cut down to their first line unless multiline completion is allowed
    if (suggestion.any { it == '\n' } && !multiLineChecker(request)) {
      val context = coroutineToIndicator { request.toSuggestionProposalsContext() }
      val firstLine = MLCompletionMultilineUtils.extractFirstLine(inlineCompletionElements, context)
      inlineCompletionElements = firstLine.line
      // Once only the first line is kept, no shift back over the suffix is applied, so the stored
      // shift becomes 0.
      suffixLen = 0
      firstLineModeInfo = firstLineModeInfo.copy(extractedFirstLine = firstLine)
    }

    val data = UserDataHolderBase().also {
      it.putUserData(MLCompletionInsertHandler.CARET_SHIFT_AFTER_INSERTION_KEY, -suffixLen)
      it.putUserData(MLCompletionFirstLineModeInfo.KEY, firstLineModeInfo)
    }
    return InlineCompletionSingleSuggestion.build(data, inlineCompletionElements.asFlow())
  }

  @VisibleForTesting
  suspend fun AnalyzedMLCompletionProposal.getInlineCompletionElements(
    request: InlineCompletionRequest,
    hintDisplayPolicy: MLCompletionHintDisplayPolicy,
  ): List<InlineCompletionElement> {
    val editor = request.editor
    // The suffix presentation is appended so that the rendered elements include the suffix text
    // after the suggestion.
    val fullSuggestion = suggestion + suffix.presentation
    val elements = if (MLCompletionSettings.getInstance().useHighlighter) {
      // Highlighted elements are built inside the pipeline read action; otherwise the whole text
      // becomes a single gray-text element.
      completionPipelineReadAction(editor) {
        MLCompletionElementsProvider.getElements(request, editor, fullSuggestion, this)
      }
    } else listOf(InlineCompletionGrayTextElement(fullSuggestion))

    return buildList {
      // Matched indices are sorted before skip elements are inserted; with no detail present the
      // list is empty and the elements pass through unchanged.
      val matchedSymbolsIndices = details.get(MLCompletionProposalsDetails.MATCHED_SYMBOLS_INDICES)?.toList()?.sorted() ?: emptyList()
      addAll(InlineCompletionSkipElementUtils.insertSkipElementsAt(elements, matchedSymbolsIndices))
      // Shortcut hint elements come after all suggestion elements and are derived from the
      // suggestion alone, without the suffix.
      addAll(MLCompletionInlineHintUtils.buildShortcutHintElements(request, suggestion, hintDisplayPolicy))
    }
  }

  /**
   * Checks, according to the mid-line invocation policy, whether the part of the line after the caret allows completion.
   */
  @RequiresReadLock
  fun isApplicableLocation(request: InlineCompletionRequest, midLineInvocationPolicy: MidLineInvocationPolicy): Boolean {
    val document = request.editor.document
    return isApplicableLocation(document, request.endOffset, midLineInvocationPolicy)
  }

  @RequiresReadLock
  fun isApplicableLocation(document: Document, offset: Int, midLineInvocationPolicy: MidLineInvocationPolicy): Boolean {
    // This lets a cancelled request stop before any document text is read.
    ProgressManager.checkCanceled()
    val lineNumber = document.getLineNumber(offset)
    val lineEnd = document.getLineEndOffset(lineNumber)

    // When the offset is already at the line end, this text is empty and every policy allows
    // completion.
    val lineAfterCaret = document.getText(TextRange(offset, lineEnd))

    return when (getForcedMidLineInvocationPolicy() ?: midLineInvocationPolicy) {
      // For the text "  foo", STRICT and RELAXED_V1 reject because of the letters, while
      // RELAXED_V2 accepts because the first character is a space; for ")" all three accept.
      MidLineInvocationPolicy.STRICT -> !lineAfterCaret.any { it.isValuable() }
      MidLineInvocationPolicy.RELAXED_V1 -> !(lineAfterCaret.firstOrNull { !it.isWhitespace() }?.isValuable() ?: false)
      MidLineInvocationPolicy.RELAXED_V2 -> !(lineAfterCaret.firstOrNull()?.isValuable() ?: false)
      MidLineInvocationPolicy.ALWAYS -> true
    }
  }

  fun getForcedMidLineInvocationPolicy(): MidLineInvocationPolicy? {
    val regValue = Registry.get("ml.completion.forceMidLineInvocationPolicy")
    // The selected option is tried before the plain string value, and blank values are skipped.
    // The first value that equals an enum name wins, and if none matches, null lets the caller's
    // policy apply.
    for (option in listOfNotNull(regValue.selectedOption?.nullize(), regValue.asString().nullize())) {
      val policy = MidLineInvocationPolicy.entries.firstOrNull { it.name == option }
      if (policy != null) return policy
    }
    return null
  }

  /**
   * Only letters and digits block completion, so punctuation and whitespace after the caret never
   * count against it.
   */
  private fun Char.isValuable() = this.isLetterOrDigit()
}
