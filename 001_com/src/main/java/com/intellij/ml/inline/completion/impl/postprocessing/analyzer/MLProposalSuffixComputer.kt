package com.intellij.ml.inline.completion.impl.postprocessing.analyzer

import com.intellij.ml.inline.completion.impl.MLCompletionProposalSuffix
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.impl.kit.MLCompletionLanguageKit
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionProposalsContext
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.findUnbalancedClosed
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.findUnbalancedOpened
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile

/**
 * Closes what a proposal opens: the brackets and the string literal it leaves open get their closing text as the
 * proposal's suffix, innermost first, unless the text after the caret already closes them.
 * Brackets after the caret that the syntax tree pairs with brackets before it are left to those.
 */
internal class MLProposalSuffixComputer(kit: MLCompletionLanguageKit, file: PsiFile, editor: Editor, offset: Int) {
  private val context = MLCompletionProposalsContext(kit, editor, offset, file)
  private val definition = kit.enclosures.definition

  fun getSuffix(proposal: RawMLCompletionProposal): MLCompletionProposalSuffix {
    val lexemes = context.lexemesOf(proposal)
    val closers = findUnbalancedOpened(lexemes, definition).reversed().mapNotNull { definition.closingOf(it.text) }.toMutableList()
    val lexer = context.kit.enclosures.lexer
    lexer.accept(proposal.suggestion, context.lexedBeforeOffset.summarizedContext).summarizedContext.openQuote?.let { closers.add(0, it) }
    // The unpaired closers after the caret first close what the line opened before the caret (as they did before
    // the proposal); the rest close the outermost of what the proposal opens.
    val after = context.afterOffset
    val closedAfter = findUnbalancedClosed(after.lexemes, definition).filter { it.offset !in after.alreadyPairedBracketsOffsets }.map { it.text }
      .toMutableList()
    val openBefore = findUnbalancedOpened(context.lexemesBeforeOffset, definition).map { it.text }.toMutableList()
    while (closedAfter.isNotEmpty() && openBefore.isNotEmpty() && definition.closingOf(openBefore.last()) == closedAfter.first()) {
      openBefore.removeLast()
      closedAfter.removeFirst()
    }
    for (closer in closedAfter) {
      val index = closers.lastIndexOf(closer)
      if (index < 0) break
      closers.removeAt(index)
    }
    return if (closers.isEmpty()) MLCompletionProposalSuffix.EMPTY else MLCompletionProposalSuffix(closers.joinToString(""))
  }
}
