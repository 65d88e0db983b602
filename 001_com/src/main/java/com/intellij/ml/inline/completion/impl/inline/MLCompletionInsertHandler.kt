/*
 * After an ML inline suggestion is accepted, this handler runs a fixed chain of follow-up edits on
 * the editor and PSI file. It shifts the caret by a stored amount, reformats the gap up to a
 * following enclosure when the insertion spans lines, and starts asynchronous auto-import. In
 * first-line mode it turns the remaining lines into a new trimmed proposal, caches it, and queues
 * a manual inline-completion call. It then records the acceptance per language and per document.
 * Subclasses supply the language kit, coroutine scope and cache service for each project.
 */
package com.intellij.ml.inline.completion.impl.inline

import com.intellij.codeInsight.inline.completion.DefaultInlineCompletionInsertHandler
import com.intellij.codeInsight.inline.completion.InlineCompletion
import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.codeInsight.inline.completion.InlineCompletionInsertEnvironment
import com.intellij.codeInsight.inline.completion.InlineCompletionProviderID
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionElement
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionSkipTextElement
import com.intellij.codeInsight.inline.completion.utils.InlineCompletionSkipElementUtils
import com.intellij.formatting.FormatTextRanges
import com.intellij.formatting.service.FormattingServiceUtil
import com.intellij.lang.Language
import com.intellij.ml.inline.completion.features.autoimport.runAutoImportAsync
import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.MLCompletionProposalsDetails
import com.intellij.ml.inline.completion.impl.cache.LightweightCacheKey
import com.intellij.ml.inline.completion.impl.cache.MLInlineCompletionCache
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionLogger
import com.intellij.ml.inline.completion.impl.inline.tracking.MLCompletionAcceptedFirstUserActionListener
import com.intellij.ml.inline.completion.impl.inline.tracking.MLCompletionUsageTracker
import com.intellij.ml.inline.completion.impl.kit.MLCompletionEnclosuresSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionLanguageKit
import com.intellij.ml.inline.completion.impl.lang.MLCompletionLanguageUtils
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.startOffset
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
abstract class MLCompletionInsertHandler(private val providerId: InlineCompletionProviderID) : DefaultInlineCompletionInsertHandler() {
  /**
   * Order matters: the caret shift runs first because handleFirstLineMode reads the caret offset
   * to place skip elements. Formatting only runs when some inserted element contains a newline.
   */
  override fun afterInsertion(environment: InlineCompletionInsertEnvironment, elements: List<InlineCompletionElement>) {
    super.afterInsertion(environment, elements)
    moveCaretBeforeSuffix(environment)
    if (elements.any { it.text.contains('\n') }) {
      formatSpacesAfterSuggestion(environment)
    }
    performAutoImport(environment)
    handleFirstLineMode(environment)
    recordCompletionAcceptance(environment)
  }

  protected abstract fun getLanguageKit(language: Language): MLCompletionLanguageKit?
  protected abstract fun getCoroutineScope(project: Project): CoroutineScope
  protected abstract fun getCacheService(project: Project): MLInlineCompletionCache

  private fun moveCaretBeforeSuffix(environment: InlineCompletionInsertEnvironment) {
    // Without a stored shift the caret stays where insertion left it; a value of -1 moves it one
    // character left.
    val shift = environment.getUserData(CARET_SHIFT_AFTER_INSERTION_KEY) ?: return
    with(environment.editor.caretModel.currentCaret) {
      moveToOffset(offset + shift)
    }
  }

  private fun performAutoImport(environment: InlineCompletionInsertEnvironment) {
    val language = getLanguage(environment)
    val kit = getLanguageKit(language)
    // A language with no kit or no import fixer gets no auto-import.
    val autoImportFixer = kit?.importFixer ?: return
    val project = environment.file.project
    autoImportFixer.runAutoImportAsync(
      coroutineScope = getCoroutineScope(project),
      file = environment.file,
      editor = environment.editor,
      insertedRange = environment.insertedRange
    )
  }

  /**
   * The language resolved from the request is preferred; the file's language is used only when
   * there is no request.
   */
  private fun getLanguage(environment: InlineCompletionInsertEnvironment): Language {
    return environment.request?.let {
      MLCompletionLanguageUtils.getMostAccurateLanguage(it)
    } ?: environment.file.language
  }

  private fun handleFirstLineMode(environment: InlineCompletionInsertEnvironment) {
    val firstLineInfo = environment.getUserData(MLCompletionFirstLineModeInfo.KEY) ?: return
    val suggestion = firstLineInfo.extractedFirstLine ?: return
    val proposal = firstLineInfo.initialProposal
    val suffixElements = suggestion.otherLines
    val trimmedSuffixText = suffixElements.joinToString("", transform = MLCompletionInsertHandlerHandleFirstLineModeSuffixTextClosure)

    val suffixElementsWithSkips = InlineCompletionSkipElementUtils.insertOffsetsAndAdditionalLines(
      elements = suffixElements,
      offsets = suggestion.offsetsToInsertAutomatically,
      editor = environment.editor,
      offset = environment.editor.caretModel.offset,
      suffixText = trimmedSuffixText
    )
    val hintsSkipOffsets = getSkipOffsets(suffixElementsWithSkips)

    // This is the proposal text minus the remaining-lines text, i.e. the part already inserted.
    // For example, "f(x)\ny" (6 chars) with trimmedSuffixText "\ny" (2 chars) gives take(4) =
    // "f(x)".
    val trimmedString = (proposal.suggestion + proposal.suffix.presentation)
      .take((proposal.suggestion + proposal.suffix.presentation).length - trimmedSuffixText.length)
    var trimmedProposal = proposal.trimPrefix(trimmedString)
    if (trimmedProposal == null) {
      LOG.warn("ML Completion: cannot trim a suggestion's prefix for the first-line mode. Prefix mismatch.")
      return
    }
    // Skip offsets count from the start of the remaining text, which is where the trimmed proposal
    // now begins, so trimEndingMatchedSymbols can drop the symbols at its end that are already
    // present in the editor.
    trimmedProposal.details[MLCompletionProposalsDetails.MATCHED_SYMBOLS_INDICES] = hintsSkipOffsets
    trimmedProposal = trimmedProposal.trimEndingMatchedSymbols()
    if (trimmedProposal == null) {
      LOG.warn("ML Completion: cannot trim a suggestion's suffix for the first-line mode. Suffix mismatch.")
      return
    }

    // The cache key reflects the editor after insertion. The manual call is queued with
    // invokeLater, so it runs after this handler returns.
    cacheSuggestion(environment, trimmedProposal)

    application.invokeLater {
      // If the editor no longer has an inline completion handler, nothing is shown.
      InlineCompletion.getHandlerOrNull(environment.editor)?.invokeEvent(
        InlineCompletionEvent.ManualCall.create(
          environment.editor,
          providerId,
          MLCompletionManualCallPurpose.ShowRemainingMultiline
        )
      )
    }
  }

  private fun formatSpacesAfterSuggestion(environment: InlineCompletionInsertEnvironment) {
    // The caller must hold write access because formatting changes the document.
    ThreadingAssertions.assertWriteAccess()
    try {
      val editor = environment.editor
      val document = editor.document
      val file = environment.file
      val insertedTextRange = environment.insertedRange

      // This is the end of the inserted range, not the live caret, which moveCaretBeforeSuffix may
      // already have shifted.
      val caretOffset = insertedTextRange.endOffset
      // Nothing is formatted for an empty insertion or one that ends at the end of the document.
      if (environment.insertedRange.isEmpty || environment.insertedRange.endOffset >= document.textLength) return
      // The commit lets findElementAt and the formatter see the inserted text in the PSI.
      PsiDocumentManager.getInstance(file.project).commitDocument(editor.document)
      val kit = getLanguageKit(file.language) ?: return
      val rightEdgeOffset = getEnclosureOffsetRightAfter(file, caretOffset, kit.enclosures) ?: return

      if (document.getLineNumber(caretOffset) != document.getLineNumber(rightEdgeOffset)) return

      // format the text between the inserted suggestion and the enclosure on the same line
      if (rightEdgeOffset + 1 <= caretOffset || rightEdgeOffset >= document.textLength) return
      // The +1 makes the range include the enclosure character itself.
      doQuickFormat(file, TextRange(caretOffset, rightEdgeOffset + 1))
    }
    catch (e: Exception) {
      // A formatting failure is logged and not rethrown, so auto-import, first-line handling and
      // acceptance tracking still run.
      LOG.errorIfNotMessage(e)
    }
  }

  /**
   * Returns the start offset of the first non-whitespace leaf at or after offset, but only if its
   * first character is an enclosure for the kit. It returns null for an offset outside the file,
   * for no element, or for any other first character.
   */
  private fun getEnclosureOffsetRightAfter(
    file: PsiFile,
    offset: Int,
    enclosureSupporter: MLCompletionEnclosuresSupporter,
  ): Int? {
    ThreadingAssertions.assertReadAccess()
    if (!file.textRange.contains(offset)) return null

    val symbolAfter = file.findElementAt(offset)
    var startSymbol = PsiTreeUtil.getDeepestLast(symbolAfter ?: return null) ?: return null
    // When nothing follows the whitespace, the whitespace element itself is checked.
    if (startSymbol is PsiWhiteSpace) startSymbol = PsiTreeUtil.skipWhitespacesForward(startSymbol) ?: startSymbol

    val node = startSymbol.text.firstOrNull() ?: return null
    if (enclosureSupporter.definition.isEnclosure(node)) {
      return startSymbol.startOffset
    }
    return null
  }

  private fun doQuickFormat(file: PsiFile, range: TextRange) {
    val service = FormattingServiceUtil.findService(file, false, false)
    service.formatRanges(file, FormatTextRanges(range, true), true, true)
  }

  private fun cacheSuggestion(environment: InlineCompletionInsertEnvironment, proposal: AnalyzedMLCompletionProposal) {
    // Building the key reads editor state, so it runs under a read action.
    val cacheKey = runReadAction { LightweightCacheKey.of(environment.editor) }
    val project = environment.file.project
    val cacheService = getCacheService(project)
    cacheService.cacheAnalyzed(cacheKey, proposal)
  }

  /**
   * Walks back from the end while each index is in the matched set, then trims that trailing run.
   * For "foo)]" with matched {3,4}, the index goes 5→4→3, so ")]" is trimmed, leaving "foo". With
   * {1,4}, only "]" is trimmed. An empty set trims "". A null result means trimSuffix rejected the
   * suffix.
   */
  private fun AnalyzedMLCompletionProposal.trimEndingMatchedSymbols(): AnalyzedMLCompletionProposal? {
    val proposalString = suggestion + suffix.presentation
    var lastCorrectNotMatchedIndex = proposalString.length
    val matchedSymbols = this.details[MLCompletionProposalsDetails.MATCHED_SYMBOLS_INDICES] ?: emptySet()
    while (lastCorrectNotMatchedIndex > 0) {
      if (lastCorrectNotMatchedIndex - 1 in matchedSymbols) {
        lastCorrectNotMatchedIndex -= 1
      }
      else break
    }
    val equalSymbolsAtEnd = proposalString.length - lastCorrectNotMatchedIndex
    val suffixToTrim = proposalString.takeLast(equalSymbolsAtEnd)
    return trimSuffix(suffixToTrim)
  }

  /**
   * Collects the character indices, in the elements' joined text, that skip elements cover. For
   * example, "ab", skip ")", "c", skip "]" gives {2, 4}.
   */
  private fun getSkipOffsets(suffixElements: List<InlineCompletionElement>): MutableSet<Int> {
    val hintsSkipOffsets = mutableSetOf<Int>()
    var countedOffset = 0
    for (element in suffixElements) {
      if (element is InlineCompletionSkipTextElement) {
        for (i in 0 until element.text.length) {
          hintsSkipOffsets.add(countedOffset + i)
        }
      }
      countedOffset += element.text.length
    }
    return hintsSkipOffsets
  }

  /**
   * The per-language tracker counts the acceptance, and a document-scoped listener keeps the
   * inserted range so the user's first action after it can be related to the suggestion.
   */
  private fun recordCompletionAcceptance(environment: InlineCompletionInsertEnvironment) {
    val language = getLanguage(environment)
    val usageTracker = MLCompletionUsageTracker.getOrCreate(language.id)
    usageTracker.onSuggestionAccepted()
    val document = environment.editor.document
    val acceptedFirstUserActionListener = MLCompletionAcceptedFirstUserActionListener.getOrCreate(document, usageTracker)
    acceptedFirstUserActionListener.recordAcceptedSuggestion(environment.insertedRange)
  }

  companion object {
    private val LOG = MLCompletionLogger(Logger.getInstance(Companion::class.java))

    /**
     * Holds an Int caret offset delta that afterInsertion applies to the current caret.
     */
    val CARET_SHIFT_AFTER_INSERTION_KEY = Key.create<Int>("full.line.inline.caret.shift")
  }
}
