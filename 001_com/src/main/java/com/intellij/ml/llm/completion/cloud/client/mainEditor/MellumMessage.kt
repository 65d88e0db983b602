/*
 * Models the messages decoded from a completion stream with kotlinx.serialization. Each concrete
 * subclass is chosen by its serial name as the class discriminator: FirstLine and Rest carry
 * completion text with its metadata, FirstLineFilter and RestFilter carry a filter decision, and
 * Meta carries the stop reason and model name.
 */
package com.intellij.ml.llm.completion.cloud.client.mainEditor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class MellumMessage {
  /**
   * First and Rest have identical fields, so only the discriminator value tells a first-line
   * completion from the rest.
   */
  @Serializable
  sealed class Completion : MellumMessage() {
    abstract val completion: String
    abstract val meta: CompletionMeta

    @Serializable
    @SerialName("FirstLine")
    data class First(
      override val completion: String,
      override val meta: CompletionMeta,
    ) : Completion()

    @Serializable
    @SerialName("Rest")
    data class Rest(
      override val completion: String,
      override val meta: CompletionMeta,
    ) : Completion()
  }

  /**
   * rawCompletion and tokenHealingPrefix have no defaults, so decoding fails when either is
   * absent. Missing list fields become empty, but tokenEntropies becomes null, so an absent list
   * stays distinguishable from an empty one.
   */
  @Serializable
  data class CompletionMeta(
    @SerialName("raw_completion") val rawCompletion: String,
    @SerialName("truncate_reason") val truncateReason: String? = null,
    @SerialName("skip_reason") val skipReason: String? = null,
    @SerialName("token_healing_prefix") val tokenHealingPrefix: String,
    @SerialName("tokens") val tokens: List<String> = emptyList(),
    @SerialName("token_log_probs") val tokenLogProbs: List<Float> = emptyList(),
    @SerialName("normalized_token_log_probs") val normalizedTokenLogProbs: List<Float> = emptyList(),
    @SerialName("token_entropies") val tokenEntropies: List<Float>? = null,
    @SerialName("normalized_top20_token_log_probs") val normalizedTop20TokenLogProbs: List<List<Float?>> = emptyList(),
  )

  /**
   * Filter repeats the Completion pattern, split by the FirstLineFilter and RestFilter names.
   */
  @Serializable
  sealed class Filter : MellumMessage() {
    abstract val filtered: Boolean
    abstract val filterPassProbability: Float
    abstract val randomPass: Boolean

    @Serializable
    @SerialName("FirstLineFilter")
    data class First(
      @SerialName("filtered") override val filtered: Boolean,
      @SerialName("filter_pass_probability") override val filterPassProbability: Float,
      @SerialName("random_pass") override val randomPass: Boolean,
    ) : Filter()

    @Serializable
    @SerialName("RestFilter")
    data class Rest(
      @SerialName("filtered") override val filtered: Boolean,
      @SerialName("filter_pass_probability") override val filterPassProbability: Float,
      @SerialName("random_pass") override val randomPass: Boolean,
    ) : Filter()
  }

  /**
   * Both fields are required and non-null.
   */
  @Serializable
  @SerialName("Meta")
  data class Meta(
    @SerialName("stop_reason") val stopReason: String,
    @SerialName("llm_name") val llmName: String,
  ) : MellumMessage()
}
