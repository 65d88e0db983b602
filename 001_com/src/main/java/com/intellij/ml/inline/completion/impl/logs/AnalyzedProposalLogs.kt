/*
 * Turns one analyzed completion proposal into statistics event pairs for inline completion session
 * logs. getFor is the entry point: it calls each private builder in turn and joins their results,
 * so the order of its steps sets the order of the list. The pairs cover sizes, repetition and line
 * similarity, a correctness state, per-reference flags and per-token probability and score
 * statistics. The builders add values through addNonNull, so missing values are left out rather
 * than logged. CollectorExtension exposes the two field groups these pairs belong to.
 */
package com.intellij.ml.inline.completion.impl.logs

import com.intellij.codeInsight.inline.completion.features.InlineCompletionFeaturesCollector
import com.intellij.codeInsight.inline.completion.logs.InlineCompletionSessionLogsEP
import com.intellij.codeInsight.inline.completion.logs.PhasedLogs
import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.ml.inline.completion.features.correctness.Severity
import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.MLCompletionProposalsDetails
import com.intellij.ml.inline.completion.impl.logs.mlApi.TokensInfo
import com.intellij.ml.inline.completion.impl.postprocessing.analyzer.CorrectnessAnalysisState
import com.intellij.ml.inline.completion.impl.postprocessing.features.getSuggestionRepetitionFeatures
import com.intellij.ml.inline.completion.impl.postprocessing.features.getSuggestionSimilarityFeatures
import com.intellij.openapi.editor.Document
import com.intellij.psi.PsiFile
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

object AnalyzedProposalLogs {
  /**
   * Matches runs of anything other than ASCII letters and underscore, so splitting on it leaves
   * identifier-like words; e.g. "foo(bar1)" splits into "foo", "bar" and a trailing "", and only
   * the two non-blank parts are counted.
   */
  private val splitTokensRegex = "[^a-zA-Z_]+".toRegex()

  internal fun getFor(
    proposal: AnalyzedMLCompletionProposal,
    document: Document,
    offset: Int,
    originalFile: PsiFile
  ): List<EventPair<*>> = buildList {
    this += ProposalFeatures.PROPOSAL_LENGTH with proposal.suggestion.length
    this += ProposalFeatures.PROPOSAL_LINES with proposal.suggestionLinesSize()
    this += ProposalFeatures.ITEM_SUFFIX_LENGTH with proposal.suffix.presentation.length
    this += getProposalRepetitionFeatures(proposal)
    this += getRedCodeFeatures(proposal)
    // Details entries may be missing; addNonNull skips them instead of logging a null.
    addNonNull(ProposalFeatures.NORMALIZED_GENERATION_SCORE to proposal.details.get(MLCompletionProposalsDetails.NORMALIZED_GENERATION_SCORE))
    addNonNull(ProposalFeatures.PROPOSAL_ID to proposal.details.get(MLCompletionProposalsDetails.PROPOSAL_ID))
    this += getProposalLinesSimilarityFeatures(document, offset, proposal)
    // A language with no registered features collector contributes no reference features at all.
    InlineCompletionFeaturesCollector.get(originalFile.language)?.let {
      this += getSuggestionReferenceFeatures(it, proposal)
    }
    this += getProposalTokenFeatures(proposal)
  }

  private fun getProposalRepetitionFeatures(proposal: AnalyzedMLCompletionProposal) = buildList<EventPair<*>> {
    val features = proposal.getSuggestionRepetitionFeatures()
    addNonNull(ProposalFeatures.PROPOSAL_DISTINCT_TOKENS_RATIO to features.distinctTokensRatio)
    addNonNull(ProposalFeatures.PROPOSAL_MAX_REPEATING_TOKENS_COUNT to features.maxRepeatingTokensCount)
    addNonNull(ProposalFeatures.PROPOSAL_SUBSTR_REPETITION_COUNT to features.substringRepetitionCount)
  }

  /**
   * Passes linesCount, by default 3, on to getSuggestionSimilarityFeatures; each of the four
   * results is logged only when it is non-null.
   */
  private fun getProposalLinesSimilarityFeatures(document: Document, offset: Int, proposal: AnalyzedMLCompletionProposal, linesCount: Int = 3) = buildList<EventPair<*>> {
    val features = getSuggestionSimilarityFeatures(document, offset, proposal, linesCount)
    addNonNull(ProposalFeatures.PROPOSAL_PREV_LINE_SIMILARITY to features.prevLineSimilarity)
    addNonNull(ProposalFeatures.PROPOSAL_NEXT_LINE_SIMILARITY to features.nextLineSimilarity)
    addNonNull(ProposalFeatures.PROPOSAL_MAX_LINES_SIMILARITY to features.maxLinesSimilarity)
    addNonNull(ProposalFeatures.PROPOSAL_MAX_LINES_SIMILARITY_RELATIVE_POSITION to features.maxLinesSimilarityPosition)
  }

  /**
   * Always yields exactly one pair: Unknown gives UNKNOWN, Analyzed with no errors gives CORRECT,
   * any CRITICAL error gives INCORRECT_CRITICAL, and errors of other severities only give
   * INCORRECT_ACCEPTABLE.
   */
  private fun getRedCodeFeatures(proposal: AnalyzedMLCompletionProposal): Set<EventPair<*>> {
    return setOf(ProposalFeatures.ITEM_SEMANTIC_STATE with when (val correctnessState = proposal.correctnessState) {
      is CorrectnessAnalysisState.Unknown -> ProposalFeatures.CorrectnessState.UNKNOWN
      is CorrectnessAnalysisState.Analyzed -> when (correctnessState.enrichment.errors.isEmpty()) {
        true -> ProposalFeatures.CorrectnessState.CORRECT
        false -> when (correctnessState.enrichment.errors.any { it.severity == Severity.CRITICAL }) {
          true -> ProposalFeatures.CorrectnessState.INCORRECT_CRITICAL
          false -> ProposalFeatures.CorrectnessState.INCORRECT_ACCEPTABLE
        }
      }
    })
  }

  private fun getSuggestionReferenceFeatures(
    featuresCollector: InlineCompletionFeaturesCollector,
    proposal: AnalyzedMLCompletionProposal,
  ): List<EventPair<*>> {
    // Without an analyzed state and a file holding the suggestion, nothing is returned, not even
    // the reference count.
    val enrichment = (proposal.correctnessState as? CorrectnessAnalysisState.Analyzed)?.enrichment ?: return emptyList()
    val originalFile = enrichment.fileWithSuggestion ?: return emptyList()
    val suggestionRange = enrichment.suggestionRange
    val references = featuresCollector.getSuggestionReferenceFeatures(originalFile, suggestionRange)
    return buildList {
      this += ProposalFeatures.NUM_OF_SUGGESTION_REFERENCES with references.size
      // Only the first N references get flags, where N is the size of
      // SUGGESTION_REFERENCE_FROM_LIB, and the same index i is used for every other flag list.
      // Only true flags are emitted, so a false flag shows up as an absent field.
      references.take(ProposalFeatures.SUGGESTION_REFERENCE_FROM_LIB.size).forEachIndexed { i, ref ->
        if (ref.fromLibrary) this += ProposalFeatures.SUGGESTION_REFERENCE_FROM_LIB[i] with true
        if (ref.inSameFile) this += ProposalFeatures.SUGGESTION_REFERENCE_IN_SAME_FILE[i] with true
        if (ref.inFunction) this += ProposalFeatures.SUGGESTION_REFERENCE_IN_FUN[i] with true
        if (ref.inClass) this += ProposalFeatures.SUGGESTION_REFERENCE_IN_CLASS[i] with true
        if (ref.inSameFunction) this += ProposalFeatures.SUGGESTION_REFERENCE_IN_SAME_FUN[i] with true
        if (ref.inSameClass) this += ProposalFeatures.SUGGESTION_REFERENCE_IN_SAME_CLASS[i] with true
        if (ref.isFunction) this += ProposalFeatures.SUGGESTION_REFERENCE_IS_FUN[i] with true
        if (ref.isClass) this += ProposalFeatures.SUGGESTION_REFERENCE_IS_CLASS[i] with true
      }
    }
  }

  /**
   * Adds the field with its value only when the value is non-null, so callers can pass nullable
   * lookups directly.
   */
  fun <T> MutableCollection<EventPair<*>>.addNonNull(feature: Pair<EventField<T>, T?>) {
    feature.second?.let {
      this += feature.first.with(it)
    }
  }

  private fun getProposalTokenFeatures(proposal: AnalyzedMLCompletionProposal) = buildList<EventPair<*>> {
    val prefix = proposal.details.get(MLCompletionProposalsDetails.ROLLBACK_PREFIX)
    val suggestion = proposal.suggestion
    addNonNull(ProposalTokenFeatures.PREFIX to prefix?.length)
    addNonNull(ProposalTokenFeatures.LINES_COUNT to suggestion.lines().size)
    // Counts identifier-like words, so punctuation, digits and whitespace do not add to the count.
    val codeTokensCount = suggestion.split(splitTokensRegex).count { it.isNotBlank() }
    addNonNull(ProposalTokenFeatures.CODE_TOKENS to codeTokensCount)
    // Token-level features need TOKENS_INFO and a successful adjustToText. If adjustToText returns
    // null, the elvis branch below still logs NORMALIZED_TOP20_TOKEN_LOG_PROBS.
    proposal.details.get(MLCompletionProposalsDetails.TOKENS_INFO)?.let { info ->
      info.adjustToText(suggestion, dropBackBySpaces = true)?.let { tokensInfo ->
        addNonNull(ProposalTokenFeatures.TOKENS to tokensInfo.tokens.size)
        addNonNull(ProposalTokenFeatures.LAST_CHAR to ProposalTokenFeatures.getLastCharClass(tokensInfo))
        // Takes the final entry of each score array; this is null when the array is absent or
        // empty.
        addNonNull(ProposalTokenFeatures.RAW_SCORE to tokensInfo.hypothesesTokenScores?.lastOrNull())
        addNonNull(ProposalTokenFeatures.RAW_PREFIX_NORMALIZED_SCORE to tokensInfo.hypothesesNormalizedTokenScores?.lastOrNull())
        // Entropies and normalized probabilities are optional and add nothing when absent;
        // probabilities are always aggregated.
        this += tokensInfo.tokenEntropies?.let { tokenStatsAggregation(it, "entropy") } ?: emptySet()
        this += tokenStatsAggregation(tokensInfo.probabilities, "probability")
        this += tokensInfo.normalizedProbabilities?.let { tokenStatsAggregation(it, "normalized_probability") } ?: emptySet()
        val nTokens = tokensInfo.tokens.size
        // The leading window covers at most the first 10 tokens.
        this += features("token", tokensInfo, 0 until min(10, nTokens))
        // trailing tokens that are not already covered by the leading ones
        this += features("token_from_end", tokensInfo,
                         nTokens - 1 downTo nTokens - max(min(nTokens - 10, 10), 0))
        // NORMALIZED_TOP20_TOKEN_LOG_PROBS is logged here only when a prefix exists, because this
        // branch and the elvis fallback below are the only places that add it.
        if (prefix != null) {
          var len = 0.0
          for (i in 0 until min(10, nTokens)) {
            val tokenLen = tokensInfo.tokens[i].length
            if (len < prefix.length) {
              // Logs the part of the prefix still unconsumed, relative to this token's length. For
              // a prefix of length 5 and tokens "ab", "cdef", the ratios are 5/2 = 2.5, then 3/4 =
              // 0.75, and later tokens are skipped once len reaches 6.
              addNonNull(ProposalTokenFeatures.TOKEN_PREFIX_MATCHED_RATIO[i] to (prefix.length - len) / tokenLen)
            }
            len += tokenLen
          }
          addNonNull(ProposalTokenFeatures.NORMALIZED_TOP20_TOKEN_LOG_PROBS to proposal.details.get(
            MLCompletionProposalsDetails.NORMALIZED_TOP20_TOKEN_LOG_PROBS))
        }
      } ?: addNonNull(ProposalTokenFeatures.NORMALIZED_TOP20_TOKEN_LOG_PROBS to proposal.details.get(
        MLCompletionProposalsDetails.NORMALIZED_TOP20_TOKEN_LOG_PROBS))
    }
  }

  /**
   * i is the position within the range and picks the field slot, while index is the token
   * position. So for "token_from_end" slot 0 describes the last token. The key must exist in every
   * field map used below, or the !! throws.
   */
  private fun features(key: String, tokensInfo: TokensInfo, indicesRange: IntProgression) = buildSet<EventPair<*>> {
    for ((i, index) in indicesRange.withIndex()) {
      addNonNull(ProposalTokenFeatures.TOKEN_LENGTH[key]!![i] to tokensInfo.tokens[index].length)
      addNonNull(ProposalTokenFeatures.TOKEN_PROBABILITY[key]!![i] to tokensInfo.probabilities[index])
      addNonNull(ProposalTokenFeatures.TOKEN_NORMALIZED_PROBABILITY[key]!![i] to tokensInfo.normalizedProbabilities?.get(index))
      addNonNull(ProposalTokenFeatures.TOKEN_SCORE[key]!![i] to tokensInfo.hypothesesTokenScores?.get(index))
      addNonNull(ProposalTokenFeatures.TOKEN_NORMALIZED_SCORE[key]!![i] to tokensInfo.hypothesesNormalizedTokenScores?.get(index))
      addNonNull(ProposalTokenFeatures.TOKEN_ENTROPY[key]!![i] to tokensInfo.tokenEntropies?.get(index))
      addNonNull(ProposalTokenFeatures.TOKEN_HAS_SPACE[key]!![i] to tokensInfo.tokens[index].contains(" "))
      addNonNull(ProposalTokenFeatures.TOKEN_HAS_DOT[key]!![i] to tokensInfo.tokens[index].contains("."))
      addNonNull(ProposalTokenFeatures.TOKEN_HAS_LETTER[key]!![i] to ProposalTokenFeatures.alphaRegex.containsMatchIn(tokensInfo.tokens[index]))
      addNonNull(ProposalTokenFeatures.TOKEN_HAS_DIGIT[key]!![i] to ProposalTokenFeatures.numericRegex.containsMatchIn(tokensInfo.tokens[index]))
    }
  }

  /**
   * For an empty array, max, min and avg are all null and nothing is emitted. For [0.2, 0.8, 0.5]
   * it logs max 0.8 at position 1, min 0.2 at position 0 and avg 0.5. On ties, maxByOrNull and
   * minByOrNull keep the earliest index.
   */
  private fun tokenStatsAggregation(tokenStats: DoubleArray, statName: String) = buildSet<EventPair<*>> {
    val max = tokenStats.withIndex().maxByOrNull { it.value }
    val min = tokenStats.withIndex().minByOrNull { it.value }
    val avg = tokenStats.takeIf { it.isNotEmpty() }?.let { it.sum() / it.size }
    addNonNull(ProposalTokenFeatures.STATS.getValue(statName to "max") to max?.value)
    addNonNull(ProposalTokenFeatures.POSITIONS.getValue(statName to "max") to max?.index)
    addNonNull(ProposalTokenFeatures.STATS.getValue(statName to "min") to min?.value)
    addNonNull(ProposalTokenFeatures.POSITIONS.getValue(statName to "min") to min?.index)
    addNonNull(ProposalTokenFeatures.STATS.getValue(statName to "avg") to avg)
    // Computed as the mean of squared deviations from avg over all entries.
    addNonNull(ProposalTokenFeatures.STATS.getValue(statName to "stddev") to avg?.let { avg ->
      tokenStats.fold(0.0) { acc, v -> acc + (v - avg).pow(2) } / tokenStats.size
    })
  }

  /**
   * Lists ProposalFeatures and ProposalTokenFeatures as the log groups whose fields the pairs
   * above use.
   */
  class CollectorExtension : InlineCompletionSessionLogsEP {
    override val logGroups: List<PhasedLogs> = listOf(
      ProposalFeatures,
      ProposalTokenFeatures,
    )
  }
}
