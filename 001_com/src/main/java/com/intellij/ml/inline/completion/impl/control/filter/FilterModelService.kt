package com.intellij.ml.inline.completion.impl.control.filter

import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.inline.completion.impl.control.ControlModelBypassReason
import com.intellij.ml.inline.completion.impl.control.ControlModelPrediction

/** The local filter model of a language: whether it runs for a request and what it scores a proposal. */
interface FilterModelService {
  /** Silent: the model runs and its answer is logged, but it filters nothing. */
  fun isSilent(): Boolean = false

  /** Forced: the model runs even where it would be bypassed. */
  fun isForced(): Boolean = false

  /** Why the model does not run for the request, or null when it runs. */
  fun bypassReason(request: MLCompletionRequest): ControlModelBypassReason?

  suspend fun predict(proposal: AnalyzedMLCompletionProposal, request: MLCompletionRequest): ControlModelPrediction

  /** The score a proposal needs to pass; null takes the model's own threshold. */
  val thresholdPolicy: ThresholdPolicy get() = ThresholdPolicy.UseFromModel

  val modelThreshold: Double get() = 0.5

  sealed class ThresholdPolicy {
    object UseFromModel : ThresholdPolicy()
    data class Explicit(val value: Double) : ThresholdPolicy()
  }

  companion object {
    /** No filter model: every request bypasses it. */
    @JvmField
    val DISABLED: FilterModelService = object : FilterModelService {
      override fun bypassReason(request: MLCompletionRequest) = ControlModelBypassReason.DISABLED
      override suspend fun predict(proposal: AnalyzedMLCompletionProposal, request: MLCompletionRequest): ControlModelPrediction =
        ControlModelPrediction.Failed(IllegalStateException("The filter model is disabled"))
    }
  }
}
