package com.intellij.ml.inline.completion.impl.relevance

import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.inline.completion.impl.control.ControlModelBypassReason
import com.intellij.ml.inline.completion.impl.control.ControlModelPrediction

/**
 * The filter model service of the old API: it scores a proposal against its own threshold and says when it does not run.
 * Silence, forcing and the threshold policy come from the adapters of `AdaptersToNewApi.kt`.
 */
interface FilterModelService {
  val threshold: Double

  fun bypassReason(request: MLCompletionRequest): ControlModelBypassReason?

  suspend fun predict(proposal: AnalyzedMLCompletionProposal, request: MLCompletionRequest): ControlModelPrediction
}
