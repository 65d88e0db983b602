package com.intellij.ml.inline.completion.impl.inline

import com.intellij.codeInsight.inline.completion.elements.InlineCompletionElement
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionGrayTextElement
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionSkipTextElement
import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionProposalsContext
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.findUnbalancedOpened
import com.intellij.openapi.util.Key

/** A proposal shown by its first line only, and the line it was cut to. */
data class MLCompletionFirstLineModeInfo(
  val initialProposal: AnalyzedMLCompletionProposal,
  val extractedFirstLine: MLCompletionMultilineUtils.FirstLine? = null,
) {
  companion object {
    val KEY: Key<MLCompletionFirstLineModeInfo> = Key.create("ml.completion.first.line.mode.info")
  }
}

object MLCompletionMultilineUtils {
  /**
   * The first line of the elements, and the other lines. Brackets that the first line leaves open are closed at its
   * end by the rest, so their offsets in the rest are inserted automatically after the first line is accepted.
   */
  class FirstLine(val line: List<InlineCompletionElement>, val otherLines: List<InlineCompletionElement>, val offsetsToInsertAutomatically: List<Int>)

  fun isMultiline(elements: List<InlineCompletionElement>): Boolean = elements.any { '\n' in it.text }

  fun extractFirstLine(elements: List<InlineCompletionElement>, context: MLCompletionProposalsContext?): FirstLine {
    val line = mutableListOf<InlineCompletionElement>()
    val rest = mutableListOf<InlineCompletionElement>()
    var cut = false
    for (element in elements) {
      if (cut) { rest += element; continue }
      val newline = element.text.indexOf('\n')
      if (newline < 0) { line += element; continue }
      cut = true
      val head = element.text.substring(0, newline)
      val tail = element.text.substring(newline)
      if (head.isNotEmpty()) line += copy(element, head)
      rest += copy(element, tail)
    }
    val firstLineText = line.joinToString("") { it.text }
    val restText = rest.joinToString("") { it.text }
    val offsets = context?.let { ctx ->
      val definition = ctx.kit.enclosures.definition
      val closers = findUnbalancedOpened(ctx.kit.enclosures.lexer.accept(firstLineText, ctx.lexedBeforeOffset.summarizedContext).lexemes, definition)
        .mapNotNull { definition.closingOf(it.text) }.toSet()
      restText.indices.filter { restText[it].toString() in closers && restText.substring(0, it).isBlank() }
    }.orEmpty()
    return FirstLine(line, rest, offsets)
  }

  private fun copy(element: InlineCompletionElement, text: String): InlineCompletionElement =
    if (element is InlineCompletionSkipTextElement) InlineCompletionSkipTextElement(text) else InlineCompletionGrayTextElement(text)
}

/** The enclosure context at the request's caret. */
fun MLCompletionRequest.toSuggestionProposalsContext(): MLCompletionProposalsContext =
  MLCompletionProposalsContext(languageKit, parameters.editor, parameters.offset, parameters.file)
