/*
 * Turns the metadata of a text completion response into DetailsHolder entries. It maps the skip
 * and stop reasons onto the inline-completion diagnostic enums, copies the token-healing prefix,
 * and attaches token info only for the unmodified completion text.
 */
package com.intellij.ml.llm.completion.cloud.client.textCompletion

import com.intellij.ml.inline.completion.impl.DetailsHolder
import com.intellij.ml.inline.completion.impl.MLCompletionProposalsDetails.CLOUD_SKIP_REASON
import com.intellij.ml.inline.completion.impl.MLCompletionProposalsDetails.CLOUD_STOP_REASON
import com.intellij.ml.inline.completion.impl.MLCompletionProposalsDetails.ROLLBACK_PREFIX
import com.intellij.ml.inline.completion.impl.MLCompletionProposalsDetails.TOKENS_INFO
import com.intellij.ml.inline.completion.impl.diagnostic.CloudSkipReason
import com.intellij.ml.inline.completion.impl.diagnostic.CloudStopReason
import com.intellij.ml.inline.completion.impl.logs.mlApi.TokensInfo
import com.intellij.ml.llm.core.models.api.completion.commitMessages.TextCompleteResponse
import com.intellij.ml.llm.core.models.api.completion.commitMessages.TextCompletionSkipReason as SkipReason
import com.intellij.ml.llm.core.models.api.completion.commitMessages.TextCompletionStopReason as StopReason
import org.jetbrains.annotations.ApiStatus
import java.util.concurrent.atomic.AtomicReference

@ApiStatus.Internal
fun TextCompleteResponse.buildDetailsHolder(completionText: String = completion) = DetailsHolder().apply {
  set(CLOUD_SKIP_REASON, when (meta.skipReason) {
    SkipReason.PrefixMismatch -> CloudSkipReason.FILTER_MODEL
    SkipReason.ExceedMaxLength -> CloudSkipReason.INCOMPLETE_LINE
    null -> null
  })
  set(CLOUD_STOP_REASON, AtomicReference(when (meta.stopReason) {
    StopReason.MaxTokens -> CloudStopReason.MAX_TOKENS
    StopReason.EosToken -> CloudStopReason.EOS_TOKEN
    StopReason.StopToken -> CloudStopReason.STOP_TOKEN
    StopReason.Unknown -> CloudStopReason.UNKNOWN
    StopReason.Aborted -> CloudStopReason.ABORTED
    null -> null
  }))
  set(ROLLBACK_PREFIX, meta.tokenHealingPrefix)
  // Token info needs non-empty tokens and a completionText equal to completion. A caller passing
  // altered text gets no TOKENS_INFO, since the tokens belong to the original completion.
  if (meta.tokens.isNotEmpty() && completionText == completion) {
    set(TOKENS_INFO, TokensInfo(
      completionText,
      meta.tokens,
      DoubleArray(meta.tokens.size),
      null,
      null,
      null,
      null
    ))
  }
}
