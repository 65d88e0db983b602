/*
 * Declares the event-log fields recorded for an inline completion proposal in the phase before the
 * filter model, plus helpers that compute or describe them. The scalar fields are registered in
 * property initializers when the object is initialized. Per-token fields are generated for each
 * position from 0 through MAX_TOKENS, and the aggregate statistics come from nested loops over
 * statistic and aggregation names. getLastCharClass sorts the proposal's final character into a
 * LastChar category, and getStatsDescription supplies the text for generated field descriptions.
 */
package com.intellij.ml.inline.completion.impl.logs

import com.intellij.codeInsight.inline.completion.logs.InlineCompletionLogsContainer
import com.intellij.codeInsight.inline.completion.logs.PhasedLogs
import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.ml.inline.completion.impl.logs.mlApi.TokensInfo

object ProposalTokenFeatures : PhasedLogs(InlineCompletionLogsContainer.Phase.POSTPROCESSING_BEFORE_FILTER_MODEL) {
  /**
   * The ranges below use 0..MAX_TOKENS inclusive, so each per-token family has 11 positions,
   * token_0 to token_10.
   */
  const val MAX_TOKENS: Int = 10
  val numericRegex = "[0-9]".toRegex()
  val alphaRegex = "[a-zA-Z]".toRegex()

  val PREFIX =
    register(EventFields.Int("prefix_length", "Prefix length of proposal"))

  @Deprecated("it's a duplicate of proposal_lines, will be removed soon")
  val LINES_COUNT =
    register(EventFields.Int("lines_count", "Number of lines in the proposal"))

  val TOKENS =
    register(EventFields.Int("tokens_count", "Num of tokens (from vocab) in proposal"))
  val CODE_TOKENS =
    register(EventFields.Int("code_tokens_count", "Num of tokens in proposal. Num of tokens is defined by splitting by [^a-zA-Z_]+"))

  /**
   * The order in getLastCharClass decides the category, because letters and digits are tested
   * before the specific punctuation sets.
   */
  enum class LastChar {
    LETTER, DIGIT, DOT, SPACE,
    OPENED_BRACKET, CLOSED_BRACKET,
    TERMINATION
  }
  val LAST_CHAR =
    register(EventFields.Enum<LastChar>("last_char", "Last char of proposal"))

  val TOKEN_PREFIX_MATCHED_RATIO =
    (0..MAX_TOKENS).map { i ->
      register(EventFields.Double("token_${i}_prefix_matched_ratio","Fraction of characters in ${i} token covered by prefix"))
    }

  /**
   * Each closure is called once per position name, for example "token_4" or "token_4_from_end",
   * and the map it returns is keyed by "token" and "token_from_end".
   */
  val TOKEN_LENGTH = tokenFeatures(ProposalTokenFeaturesTOKENLENGTHClosure)
  val TOKEN_PROBABILITY = tokenFeatures(ProposalTokenFeaturesTOKENPROBABILITYClosure)
  val TOKEN_NORMALIZED_PROBABILITY = tokenFeatures(ProposalTokenFeaturesTOKENNORMALIZEDPROBABILITYClosure)
  val TOKEN_SCORE = tokenFeatures(ProposalTokenFeaturesTOKENSCOREClosure)
  val TOKEN_NORMALIZED_SCORE = tokenFeatures(ProposalTokenFeaturesTOKENNORMALIZEDSCOREClosure)
  val TOKEN_ENTROPY = tokenFeatures(ProposalTokenFeaturesTOKENENTROPYClosure)
  val TOKEN_HAS_SPACE = tokenFeatures(ProposalTokenFeaturesTOKENHASSPACEClosure)
  val TOKEN_HAS_DOT = tokenFeatures(ProposalTokenFeaturesTOKENHASDOTClosure)
  val TOKEN_HAS_LETTER = tokenFeatures(ProposalTokenFeaturesTOKENHASLETTERClosure)
  val TOKEN_HAS_DIGIT = tokenFeatures(ProposalTokenFeaturesTOKENHASDIGITClosure)

  /**
   * There are 3 statistics and 4 aggregations, so this registers 12 fields keyed by pair. For
   * example, ("entropy", "max") becomes "max_entropy" with the description "Maximal token
   * probability distribution's entropy".
   */
  val STATS = buildMap {
    for (statType in listOf("entropy", "probability", "normalized_probability")) {
      for (aggType in listOf("max", "min", "avg", "stddev")) {
        this[(statType to aggType)] = register(EventFields.Double("${aggType}_$statType", "${getStatsDescription(aggType)} ${getStatsDescription(statType)}".capitalize()))
      }
    }
  }
  /**
   * Only max and min get positions, giving 6 Int fields such as "min_probability_position".
   */
  val POSITIONS = buildMap {
    for (statType in listOf("entropy", "probability", "normalized_probability")) {

      for (aggType in listOf("max", "min")) {
        this[(statType to aggType)] = register(EventFields.Int("${aggType}_${statType}_position", "Order of the generated token that has ${getStatsDescription(aggType)} ${getStatsDescription(statType)}"))
      }
    }
  }
  val RAW_SCORE =
    register(EventFields.Double("raw_score", "Sum of logprobs of all tokens generated"))
  val RAW_PREFIX_NORMALIZED_SCORE =
    register(EventFields.Double("raw_prefix_normalized_score", "Sum of normalized logprobs of all tokens generated"))
  val NORMALIZED_TOP20_TOKEN_LOG_PROBS =
    register(EventFields.FloatList("normalized_top20_token_log_probs", "List of generated top-20 token probabilities normalized on prefix healing (value of 1 means -inf)"))

  val terminationChars = setOf('\n','\u21E5','\u21E4')
  val openedBrackets = setOf('[','(','{')
  val closedBrackets = setOf(']',')','}')

  // Declares one feature per token position, counted both from the start and from the end of the proposal
  fun <T> tokenFeatures(createFeatureDeclaration: (String) -> EventField<T>): Map<String, List<EventField<T>>> = buildMap<String, List<EventField<T>>> {
    this["token"] = (0..MAX_TOKENS).map { i -> createFeatureDeclaration("token_${i}") }
    this["token_from_end"] = (0..MAX_TOKENS).map { i -> createFeatureDeclaration("token_${i}_from_end") }
  }

  fun getLastCharClass(tokensInfo: TokensInfo?): LastChar? {
    // This returns null when the info, its token list or the last token is missing or empty. An
    // empty final token yields null even if earlier tokens have characters.
    val lastChar = tokensInfo?.tokens?.lastOrNull()?.lastOrNull() ?: return null

    return when {
      // isLetter accepts any Unicode letter, not just ASCII, so it is broader than alphaRegex.
      lastChar.isLetter() -> LastChar.LETTER
      lastChar.isDigit() -> LastChar.DIGIT
      lastChar == '.' -> LastChar.DOT
      lastChar == ' ' -> LastChar.SPACE
      lastChar in openedBrackets -> LastChar.OPENED_BRACKET
      lastChar in closedBrackets -> LastChar.CLOSED_BRACKET
      lastChar in terminationChars -> LastChar.TERMINATION
      else -> null
    }
  }

  /**
   * Keys not listed here produce "unknown", which then appears in the generated field description.
   */
  fun getStatsDescription(key: String): String = when(key) {
      "entropy" -> "token probability distribution's entropy"
      "normalized_probability" -> "token normalized log probability"
      "probability" -> "token log probability"
      "stddev" -> "standard deviation (actually the deviance) of"
      "avg" -> "average"
      "max" -> "maximal"
      "min" -> "minimal"
      else -> "unknown"
    }
}
