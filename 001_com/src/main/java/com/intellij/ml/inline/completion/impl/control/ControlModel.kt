package com.intellij.ml.inline.completion.impl.control

import com.intellij.codeInsight.inline.completion.logs.InlineCompletionLogsContainer
import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import kotlin.time.Duration

/** A local model that scores a request from its logged features. */
interface ControlModel {
  suspend fun predict(features: Map<InlineCompletionLogsContainer.Phase, List<EventPair<*>>>, request: MLCompletionRequest): ControlModelPrediction
}

/** Which control model answered. */
data class ControlModelParameters(
  val modelBundleId: String?,
  val modelId: String,
  val modelVariant: String?,
  val version: String? = null,
  val tag: ControlModelTag? = null,
)

/** Whether a control model serves one language or several. */
enum class ControlModelTag { ONE_LANGUAGE, MULTI_LANGUAGE, UNIVERSAL }

/** A control model's answer: a score, or the failure that kept it from one. */
sealed class ControlModelPrediction {
  abstract val score: Double?

  class Inferred(
    override val score: Double,
    val duration: Duration,
    val modelParameters: ControlModelParameters,
    val modelVerdict: Boolean?,
  ) : ControlModelPrediction() {
    override fun toString(): String = "Inferred(score=$score, model=${modelParameters.modelId})"
  }

  class Failed(val error: Throwable) : ControlModelPrediction() {
    override val score: Double? get() = null
    override fun toString(): String = "Failed($error)"
  }
}
