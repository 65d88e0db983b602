package com.intellij.ml.inline.completion.impl.postprocessing.analyzer

import com.intellij.ml.inline.completion.features.correctness.CorrectnessError
import com.intellij.ml.inline.completion.features.correctness.Severity
import com.intellij.ml.inline.completion.features.correctness.SpecialRange
import com.intellij.ml.inline.completion.features.correctness.SuggestionEnricher
import com.intellij.openapi.util.TextRange

/** What correctness analysis knows of a proposal: nothing (it could not run), or what it found. */
sealed class CorrectnessAnalysisState {
  abstract fun errors(): List<CorrectnessError>

  object Unknown : CorrectnessAnalysisState() {
    override fun errors(): List<CorrectnessError> = emptyList()

    fun hasCriticalErrors(errors: List<CorrectnessError>): Boolean = errors.any { it.severity == Severity.CRITICAL }
  }

  class Analyzed(val enrichment: SuggestionEnricher.Enrichment) : CorrectnessAnalysisState() {
    override fun errors(): List<CorrectnessError> = enrichment.errors
  }

  /** The state for the suggestion text moved by delta and cut to length; ranges outside it are dropped. */
  fun shifted(delta: Int, length: Int): CorrectnessAnalysisState = when (this) {
    Unknown -> this
    is Analyzed -> Analyzed(enrichment.copy(specialRanges = enrichment.specialRanges.mapNotNull { it.shifted(delta, length) }))
  }
}

private fun SpecialRange.shifted(delta: Int, length: Int): SpecialRange? {
  if (this !is CorrectnessError) return this
  val start = location.startOffset + delta
  val end = location.endOffset + delta
  if (end <= 0 || start >= length) return null
  return CorrectnessError(TextRange(start.coerceAtLeast(0), end.coerceAtMost(length)), severity, debugName)
}
