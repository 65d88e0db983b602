/*
 * Takes a snapshot of the editor line around a caret offset and lexes it with the language kit's
 * enclosure lexer, so that completion proposals can be checked against the brackets and quotes
 * around them. All properties are computed in declaration order while the instance is built under
 * a read action. They cover the text before the caret, any quote the line starts inside, the
 * lexing of that prefix, and an after-caret context that reaches into the following lines made
 * only of enclosures. Proposals are lexed later through lexemesOf, continuing from the prefix's
 * lexing state.
 */
package com.intellij.ml.inline.completion.impl.postprocessing.enclosure

import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.impl.kit.MLCompletionBraceMatcher
import com.intellij.ml.inline.completion.impl.kit.MLCompletionLanguageKit
import com.intellij.ml.inline.completion.impl.kit.Quote
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionLexer.LexingContext
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionLexer.LexingResult
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.util.Computable
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.tree.IElementType
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.PsiUtilCore
import com.intellij.psi.util.elementType
import com.intellij.psi.util.endOffset
import com.intellij.psi.util.parents
import com.intellij.psi.util.startOffset
import com.intellij.util.DocumentUtil
import com.intellij.util.application
import kotlin.math.min

class MLCompletionProposalsContext private constructor(
  val kit: MLCompletionLanguageKit,
  val editor: Editor,
  val offset: Int,
  val file: PsiFile,
) {
  private val enclosures = kit.enclosures

  private val lexer = enclosures.lexer

  /**
   * Cache keyed by suggestion text, so proposals with equal text share one lexeme list.
   */
  private val proposalToLexemes = mutableMapOf<String, List<MLCompletionLexeme>>()

  fun lexemesOf(proposal: RawMLCompletionProposal): List<MLCompletionLexeme> {
    return proposalToLexemes.getOrPut(proposal.suggestion) {
      // Joining with the prefix's summarized context lexes the suggestion as if it directly
      // continued lineBeforeOffset, for example inside a quote the prefix left open.
      val context = lexingContextForLineBeforeOffset.join(lexedBeforeOffset.summarizedContext)
      lexer.accept(proposal.suggestion, context).lexemes
    }
  }

  val document: Document
    get() = editor.document

  val lineNumber = document.getLineNumber(offset)

  val lineRange: TextRange = DocumentUtil.getLineTextRange(document, lineNumber)

  val lineBeforeOffset: String = document.getText(TextRange(lineRange.startOffset, offset))

  /**
   * Walks from the PSI leaf at the line start up through string-literal ancestors only, stopping
   * at the first non-string parent, and takes the first quote found there.
   */
  val lineSurroundingOpenQuote: Quote? = getQuotedElementIncludingParents(PsiUtilCore.getElementAtOffset(file, lineRange.startOffset), lineRange.startOffset)

  /**
   * Must be initialized before lexedBeforeOffset and afterOffset, which read it during
   * construction.
   */
  private val lexingContextForLineBeforeOffset: LexingContext = asLexingContext(lineSurroundingOpenQuote?.quote)

  val lexedBeforeOffset: LexingResult = lexer.accept(lineBeforeOffset, lexingContextForLineBeforeOffset)

  val lexemesBeforeOffset = lexedBeforeOffset.lexemes

  val afterOffset: AfterCaretContext = run {
    val text = getExtendedLineAfterCaret()
    val lexingContext = lexingContextForLineBeforeOffset.join(lexedBeforeOffset.summarizedContext)
    val lexed = lexer.accept(text, lexingContext)
    AfterCaretContext(text, lexed, getPairedEnclosuresAfterCaret(lexed.lexemes))
  }

  private fun getQuotedElementIncludingParents(element: PsiElement, offset: Int): Quote? =
    element.parents(withSelf = true)
      .takeWhile { kit.stringLiteralSupporter.isStringElement(it) }
      .firstNotNullOfOrNull { kit.stringLiteralSupporter.getQuote(it, offset) }

  /**
   * A null quote means the line does not start inside a string, so lexing starts from the empty
   * context.
   */
  private fun asLexingContext(before: String?): LexingContext {
    if (before != null) {
      return LexingContext(before)
    }
    return LexingContext.EMPTY
  }

  /**
   * Holds the extended after-caret text, its lexing result, and the bracket offsets already paired
   * in the PSI.
   */
  class AfterCaretContext(
    val text: String,
    val lexed: LexingResult,
    /** Offsets (relative to the caret) of brackets whose pair was found in the PSI. */
    val alreadyPairedBracketsOffsets: Set<Int>,
  ) {
    val lexemes
      get() = lexed.lexemes
  }

  private fun getExtendedLineAfterCaret(): String {
    val enclosuresDefinition = kit.enclosures.definition
    val after = StringBuilder(document.getText(TextRange(offset, lineRange.endOffset)))
    var currentLine = lineNumber + 1

    // Following lines are appended while they consist only of enclosures and whitespace
    while (currentLine < min(document.lineCount, lineNumber + MAX_LINES_TO_ANALYZE)) {
      val currentLineRange = DocumentUtil.getLineTextRange(document, currentLine)
      val currentLineText = document.getText(currentLineRange)

      // A line is kept if every character is whitespace or an enclosure character, or if its
      // trimmed text is a single enclosure.
      if (!currentLineText.all { it.isWhitespace() || enclosuresDefinition.isEnclosure(it) } &&
          !enclosuresDefinition.isEnclosure(currentLineText.trim())) {
        break
      }
      after.append('\n')
      after.append(currentLineText)
      currentLine++
    }
    return after.toString()
  }

  private fun getPairedEnclosuresAfterCaret(lexemes: List<MLCompletionLexeme>): Set<Int> {
    val matched = LinkedHashSet<Int>()
    val fileType = file.fileType
    val language = file.language
    val braceMatcher = enclosures.getBraceMatcher(fileType, language)

    // The leaf cursor only moves forward, so a bracket lying before the current leaf fails the
    // exact-position check below and is skipped.
    var element = file.findElementAt(offset)?.let { PsiTreeUtil.getDeepestLast(it) }
    for (enclosure in brackets(lexemes)) {
      // This offset was already recorded as the partner of an earlier bracket.
      if (enclosure.offset in matched) continue
      val enclosureExpectedOffset = offset + enclosure.offset

      while (element != null && element.startOffset < enclosureExpectedOffset) {
        element = PsiTreeUtil.nextLeaf(element, true)
      }
      element ?: break

      // Only a one-character leaf exactly at the bracket's position counts as that bracket.
      if (element.startOffset != enclosureExpectedOffset || element.endOffset != enclosureExpectedOffset + 1)
        continue
      findPairedBracket(element, braceMatcher, enclosure)?.let { pair ->
        if (pair.textRange.length == 1) {
          matched.add(enclosure.offset)
          matched.add(pair.startOffset - offset)
        }
      }
    }

    // With no lexemes, maxOffset is 0; the recorded offsets are then filtered by a predicate built
    // from it.
    val maxOffset = lexemes.maxOfOrNull { it.offset } ?: 0
    matched.removeIf(MLCompletionProposalsContextGetPairedEnclosuresAfterCaretClosure(maxOffset))
    return matched
  }

  private fun findPairedBracket(bracketElement: PsiElement, braceMatcher: MLCompletionBraceMatcher, lexeme: EnclosureLexeme): PsiElement? {
    val bracketType = bracketElement.elementType ?: return null
    val pairBracketType = braceMatcher.getOppositeBraceTokenType(bracketType) ?: return null
    if (!enclosures.definition.isEnclosure(lexeme.text)) return null
    val isBracketOpen = enclosures.definition.isOpen(lexeme.text)
    // An open bracket looks for a closing partner, and a closing bracket looks for an opening one.
    return findPairedBracket(bracketElement, pairBracketType, !isBracketOpen)
  }

  private fun findPairedBracket(bracketElement: PsiElement, expectedToken: IElementType, expectedOpen: Boolean): PsiElement? {
    val scope = bracketElement.parent ?: return null
    // Only siblings under the same parent are searched: opening partners from the first child
    // forward, closing partners from the last child backward.
    return if (expectedOpen) PsiTreeUtil.findSiblingForward(scope.firstChild, expectedToken, false, null)
    else PsiTreeUtil.findSiblingBackward(scope.lastChild, expectedToken, false, null)
  }

  companion object {
    /**
     * Construction eagerly reads the document and PSI, so it runs inside a read action after a
     * cancellation check.
     */
    operator fun invoke(kit: MLCompletionLanguageKit,
                        editor: Editor,
                        offset: Int,
                        file: PsiFile): MLCompletionProposalsContext = application.runReadAction(Computable {
      ProgressManager.checkCanceled()
      MLCompletionProposalsContext(kit = kit, editor = editor, offset = offset, file = file)
    })

    private const val MAX_LINES_TO_ANALYZE = 10
  }
}
