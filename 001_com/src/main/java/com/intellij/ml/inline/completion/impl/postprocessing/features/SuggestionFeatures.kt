package com.intellij.ml.inline.completion.impl.postprocessing.features

import com.intellij.ml.inline.completion.impl.MLCompletionProposal
import com.intellij.openapi.editor.Document

/** How much a proposal repeats itself. */
data class SuggestionRepetitionFeatures(val distinctTokensRatio: Double?, val maxRepeatingTokensCount: Int?, val substringRepetitionCount: Int?)

/** How close a proposal is to the lines around the caret. */
data class SuggestionSimilarityFeatures(
  val prevLineSimilarity: Double?,
  val nextLineSimilarity: Double?,
  val maxLinesSimilarity: Double?,
  val maxLinesSimilarityPosition: Int?,
)

private val TOKEN = Regex("[A-Za-z_][A-Za-z0-9_]*|\\d+|\\S")

/** Token repetition of the suggestion: distinct over all tokens, the most repeats of one token, and of one line. */
fun MLCompletionProposal.getSuggestionRepetitionFeatures(): SuggestionRepetitionFeatures {
  val tokens = TOKEN.findAll(suggestion).map { it.value }.toList()
  if (tokens.isEmpty()) return SuggestionRepetitionFeatures(null, null, null)
  val lines = suggestion.lines().map { it.trim() }.filter { it.isNotEmpty() }
  return SuggestionRepetitionFeatures(
    tokens.toSet().size.toDouble() / tokens.size,
    tokens.groupingBy { it }.eachCount().values.max(),
    lines.groupingBy { it }.eachCount().values.maxOrNull(),
  )
}

/** Similarity (shared tokens over all tokens) of the suggestion's first line to the lines within linesCount of the caret's. */
fun getSuggestionSimilarityFeatures(document: Document, offset: Int, proposal: MLCompletionProposal, linesCount: Int): SuggestionSimilarityFeatures {
  val first = proposal.suggestion.lineSequence().firstOrNull().orEmpty()
  val line = document.getLineNumber(offset.coerceIn(0, document.textLength))
  fun similarity(other: Int): Double? {
    if (other < 0 || other >= document.lineCount) return null
    val text = document.getText(com.intellij.openapi.util.TextRange(document.getLineStartOffset(other), document.getLineEndOffset(other)))
    val a = TOKEN.findAll(first).map { it.value }.toSet()
    val b = TOKEN.findAll(text).map { it.value }.toSet()
    if (a.isEmpty() && b.isEmpty()) return null
    return a.intersect(b).size.toDouble() / a.union(b).size
  }
  val nearby = (-linesCount..linesCount).filter { it != 0 }.mapNotNull { delta -> similarity(line + delta)?.let { delta to it } }
  val best = nearby.maxByOrNull { it.second }
  return SuggestionSimilarityFeatures(similarity(line - 1), similarity(line + 1), best?.second, best?.first)
}
