package com.intellij.ml.inline.completion.impl.logs

import com.intellij.codeInsight.inline.completion.logs.InlineCompletionLogsContainer
import com.intellij.codeInsight.inline.completion.logs.PhasedLogs
import com.intellij.internal.statistic.eventLog.events.EventFields

/** Features of the proposal a session ends with, logged before the filter model. */
object ProposalFeatures : PhasedLogs(InlineCompletionLogsContainer.Phase.POSTPROCESSING_BEFORE_FILTER_MODEL) {
  enum class CorrectnessState { UNKNOWN, CORRECT, INCORRECT_ACCEPTABLE, INCORRECT_CRITICAL }

  private const val MAX_REFERENCES = 5

  val PROPOSAL_LENGTH = register(EventFields.Int("proposal_length", "Length of the proposal"))
  val PROPOSAL_LINES = register(EventFields.Int("proposal_lines", "Number of lines in the proposal"))
  val ITEM_SUFFIX_LENGTH = register(EventFields.Int("item_suffix_length", "Length of the closing suffix added to the proposal"))
  val NORMALIZED_GENERATION_SCORE = register(EventFields.Double("normalized_generation_score", "Generation score normalized by length"))
  val PROPOSAL_ID = register(EventFields.Long("proposal_id", "Unique id of the proposal"))
  val USED_GENERATION_ID = register(EventFields.Long("used_generation_id", "Generation id of a proposal taken from the cache"))
  val CACHED_TRIMMED_PREFIX_LENGTH = register(EventFields.Int("cached_trimmed_prefix_length", "Typed prefix trimmed from a cached proposal"))
  val PROPOSAL_DISTINCT_TOKENS_RATIO = register(EventFields.Double("proposal_distinct_tokens_ratio", "Distinct tokens over all tokens"))
  val PROPOSAL_MAX_REPEATING_TOKENS_COUNT = register(EventFields.Int("proposal_max_repeating_tokens_count", "Most repetitions of one token"))
  val PROPOSAL_SUBSTR_REPETITION_COUNT = register(EventFields.Int("proposal_substr_repetition_count", "Repetitions of the longest repeated line"))
  val PROPOSAL_PREV_LINE_SIMILARITY = register(EventFields.Double("proposal_prev_line_similarity", "Similarity to the line above the caret"))
  val PROPOSAL_NEXT_LINE_SIMILARITY = register(EventFields.Double("proposal_next_line_similarity", "Similarity to the line below the caret"))
  val PROPOSAL_MAX_LINES_SIMILARITY = register(EventFields.Double("proposal_max_lines_similarity", "Highest similarity to nearby lines"))
  val PROPOSAL_MAX_LINES_SIMILARITY_RELATIVE_POSITION =
    register(EventFields.Int("proposal_max_lines_similarity_relative_position", "Line offset of the most similar nearby line"))
  val ITEM_SEMANTIC_STATE = register(EventFields.Enum<CorrectnessState>("item_semantic_state", "Correctness of the proposal"))
  val NUM_OF_SUGGESTION_REFERENCES = register(EventFields.Int("num_of_suggestion_references", "References the proposal makes"))

  private fun references(name: String, description: String) =
    (0 until MAX_REFERENCES).map { register(EventFields.Boolean("suggestion_reference_${it}_$name", "Reference $it $description")) }

  val SUGGESTION_REFERENCE_FROM_LIB = references("from_lib", "resolves into a library")
  val SUGGESTION_REFERENCE_IN_SAME_FILE = references("in_same_file", "resolves into the same file")
  val SUGGESTION_REFERENCE_IN_FUN = references("in_fun", "resolves into a function")
  val SUGGESTION_REFERENCE_IN_CLASS = references("in_class", "resolves into a class")
  val SUGGESTION_REFERENCE_IN_SAME_FUN = references("in_same_fun", "resolves into the same function")
  val SUGGESTION_REFERENCE_IN_SAME_CLASS = references("in_same_class", "resolves into the same class")
  val SUGGESTION_REFERENCE_IS_FUN = references("is_fun", "is a function")
  val SUGGESTION_REFERENCE_IS_CLASS = references("is_class", "is a class")
}
