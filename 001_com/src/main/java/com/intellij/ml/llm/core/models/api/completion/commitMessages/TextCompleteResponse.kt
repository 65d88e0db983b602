package com.intellij.ml.llm.core.models.api.completion.commitMessages

/**
 * The answer of the service's text completion: the completion and what the model reports about it.
 */
data class TextCompleteResponse(val completion: String, val meta: Meta) {
  data class Meta(
    val skipReason: TextCompletionSkipReason? = null,
    val stopReason: TextCompletionStopReason? = null,
    val tokenHealingPrefix: String? = null,
    val tokens: List<String> = emptyList(),
  )
}

enum class TextCompletionSkipReason { PrefixMismatch, ExceedMaxLength }

enum class TextCompletionStopReason { MaxTokens, EosToken, StopToken, Unknown, Aborted }
