package com.intellij.ml.inline.completion.impl.relevance

import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.inline.completion.impl.control.ControlModelPrediction
import com.intellij.ml.inline.completion.impl.control.filter.FilterModelService.ThresholdPolicy
import com.intellij.ml.inline.completion.impl.control.filter.FilterModelService as NewFilterModelService

/** An old [FilterModelService] seen through the new API, with the silent and forced flags and threshold policy given. */
internal class FilterModelServiceAdapter(
  private val service: FilterModelService,
  private val isForced: () -> Boolean,
  private val isSilent: () -> Boolean,
  override val thresholdPolicy: ThresholdPolicy,
) : NewFilterModelService {
  override fun isSilent(): Boolean = isSilent.invoke()
  override fun isForced(): Boolean = isForced.invoke()
  override fun bypassReason(request: MLCompletionRequest) = service.bypassReason(request)
  override suspend fun predict(proposal: AnalyzedMLCompletionProposal, request: MLCompletionRequest): ControlModelPrediction =
    service.predict(proposal, request)

  override val modelThreshold: Double get() = service.threshold
}

/** Asks [delegate] on every call which service answers; the threshold policy is its own. */
internal class InterchangeableFilterModelServiceAdapter(
  private val delegate: () -> NewFilterModelService,
  override val thresholdPolicy: ThresholdPolicy,
) : NewFilterModelService {
  override fun isSilent(): Boolean = delegate().isSilent()
  override fun isForced(): Boolean = delegate().isForced()
  override fun bypassReason(request: MLCompletionRequest) = delegate().bypassReason(request)
  override suspend fun predict(proposal: AnalyzedMLCompletionProposal, request: MLCompletionRequest): ControlModelPrediction =
    delegate().predict(proposal, request)

  override val modelThreshold: Double get() = delegate().modelThreshold
}

/** Local filter models are never forced. */
internal object AdaptersToNewApiToNewLocalFilterModelServiceClosure : () -> Boolean {
  override fun invoke(): Boolean = false
}
