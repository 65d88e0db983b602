package com.intellij.ml.inline.completion.impl.kit

import com.intellij.ml.inline.completion.impl.control.trigger.TriggerModelState
import com.intellij.ml.inline.completion.impl.relevance.FilterModelState
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
interface MLCompletionLanguageSettings {
  val filterModelState: FilterModelState
  val triggerModelState: TriggerModelState
  val multilinePolicy: MultilinePolicyType
  val midLineInvocationPolicy: MidLineInvocationPolicy
  /** Proposals shorter than this are not worth showing. */
  val minLengthForNotValuableFilter: Int
  /** When true, proposals that only soft filters reject are shown anyway. */
  val muteFilters: Boolean

  fun limitSuggestionLength(): Boolean = false
}

/** How multi-line proposals are allowed: never, where the language supporter finds it suitable, or always. */
enum class MultilinePolicyType { DISABLED, SUITABLE, RELAXED_V2, ALWAYS }

/** What may stand after the caret on its line for completion to start. */
enum class MidLineInvocationPolicy { STRICT, RELAXED_V1, RELAXED_V2, ALWAYS }

/** How a streamed proposal is shown: once complete, as it grows, or its first line and then the rest. */
enum class StreamingPolicy { SINGLE, STREAMING_V1, FIRST_LINE_THEN_REST }

/** Why completion was not requested at a location. */
enum class SkipLocationReason { AI_IGNORE, DISABLED_LANGUAGE, NOT_APPLICABLE, COMMENT, TOO_FAR_FROM_LINE_START, STRING_LITERAL, LANGUAGE_SPECIFIC }

/** Whether the shortcut hint is shown beside a suggestion. */
enum class MLCompletionHintDisplayPolicy { SHOW, HIDE }
