package com.intellij.ml.inline.completion.impl

import com.intellij.ml.inline.completion.impl.postprocessing.analyzer.CorrectnessAnalysisState
import org.jetbrains.annotations.ApiStatus

/** A completion proposal: the text to insert at the caret, the model's score for it and its details. */
@ApiStatus.Internal
sealed class MLCompletionProposal {
  abstract val suggestion: String
  abstract val score: Double
  abstract val details: DetailsHolder

  fun suggestionLinesSize(): Int = suggestion.lines().size

  override fun toString(): String = "${javaClass.simpleName}(\"$suggestion\", score=$score)"
}

/** A proposal as the model gave it. */
@ApiStatus.Internal
class RawMLCompletionProposal(
  override val suggestion: String,
  override val score: Double,
  override val details: DetailsHolder = DetailsHolder(),
) : MLCompletionProposal() {
  /**
   * The proposal with the typed prefix removed, or null when the suggestion does not start with it. Matched symbol
   * indices move with the text; those inside the prefix are dropped.
   */
  fun trimPrefix(prefix: String): RawMLCompletionProposal? {
    if (!suggestion.startsWith(prefix)) return null
    return RawMLCompletionProposal(suggestion.substring(prefix.length), score, details.shifted(-prefix.length, suggestion.length - prefix.length))
  }

  fun withSuggestion(newSuggestion: String): RawMLCompletionProposal = RawMLCompletionProposal(newSuggestion, score, details)
}

/** What the suggestion needs after it to be complete, such as the brackets it leaves open. */
@ApiStatus.Internal
data class MLCompletionProposalSuffix(val presentation: String) {
  companion object {
    @JvmField
    val EMPTY: MLCompletionProposalSuffix = MLCompletionProposalSuffix("")
  }
}

/** A proposal after analysis: its suffix and what the correctness check found. */
@ApiStatus.Internal
class AnalyzedMLCompletionProposal(
  val proposal: RawMLCompletionProposal,
  val suffix: MLCompletionProposalSuffix,
  state: CorrectnessAnalysisState,
  val analysisTime: Int,
) : MLCompletionProposal() {
  val correctnessState: CorrectnessAnalysisState = state

  override val suggestion: String get() = proposal.suggestion
  override val score: Double get() = proposal.score
  override val details: DetailsHolder get() = proposal.details

  /** As [RawMLCompletionProposal.trimPrefix]; the prefix may also reach into the suffix. */
  fun trimPrefix(prefix: String): AnalyzedMLCompletionProposal? {
    if (prefix.length <= suggestion.length) {
      val raw = proposal.trimPrefix(prefix) ?: return null
      return AnalyzedMLCompletionProposal(raw, suffix, correctnessState.shifted(-prefix.length, raw.suggestion.length), analysisTime)
    }
    val full = suggestion + suffix.presentation
    if (!full.startsWith(prefix)) return null
    val raw = RawMLCompletionProposal(full.substring(prefix.length), score, details.shifted(-prefix.length, full.length - prefix.length))
    return AnalyzedMLCompletionProposal(raw, MLCompletionProposalSuffix.EMPTY, correctnessState.shifted(-prefix.length, raw.suggestion.length), analysisTime)
  }

  /** The proposal without the given end of its text (suggestion and suffix together), or null when the text does not end so. */
  fun trimSuffix(toTrim: String): AnalyzedMLCompletionProposal? {
    val full = suggestion + suffix.presentation
    if (!full.endsWith(toTrim)) return null
    val kept = full.length - toTrim.length
    return if (kept >= suggestion.length) {
      AnalyzedMLCompletionProposal(proposal, MLCompletionProposalSuffix(suffix.presentation.substring(0, kept - suggestion.length)), correctnessState, analysisTime)
    }
    else {
      val raw = RawMLCompletionProposal(suggestion.substring(0, kept), score, details.shifted(0, kept))
      AnalyzedMLCompletionProposal(raw, MLCompletionProposalSuffix.EMPTY, correctnessState.shifted(0, kept), analysisTime)
    }
  }
}

/** Details whose matched-symbol indices are moved by delta and kept only when they fall within [0, length). */
private fun DetailsHolder.shifted(delta: Int, length: Int): DetailsHolder = clone().also { copy ->
  copy[MLCompletionProposalsDetails.MATCHED_SYMBOLS_INDICES]?.let { indices ->
    copy[MLCompletionProposalsDetails.MATCHED_SYMBOLS_INDICES] = indices.map { it + delta }.filter { it in 0 until length }.toSet()
  }
}
