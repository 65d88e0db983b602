package com.intellij.ml.inline.completion.impl.control.filter

import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.inline.completion.impl.control.ControlModelPrediction
import com.intellij.ml.inline.completion.impl.diagnostic.FilterModelForced
import com.intellij.ml.inline.completion.impl.diagnostic.FilterModelOutcome
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionSessionEventsReporter
import com.intellij.ml.inline.completion.impl.diagnostic.ProposalForFilterModel
import com.intellij.ml.inline.completion.impl.lock.completionPipelineReadAction
import kotlin.time.measureTimedValue

/**
 * Asks the filter model whether the top proposal is shown. A bypassed model passes everything; a silent one is
 * asked and logged but passes everything; a failed prediction passes.
 */
internal class FilterModelManager(
  private val sessionLogger: MLCompletionSessionEventsReporter,
  private val service: FilterModelService,
) {
  suspend fun shallPass(proposal: AnalyzedMLCompletionProposal, request: MLCompletionRequest): Boolean {
    val bypassReason = service.bypassReason(request)
    if (bypassReason != null && !service.isForced()) {
      sessionLogger.fire { FilterModelOutcome.Bypassed(bypassReason, isPass = true, suggestion = proposal.suggestion) }
      return true
    }
    if (bypassReason != null) sessionLogger.fire { FilterModelForced(bypassReason) }
    val parameters = request.parameters
    completionPipelineReadAction(parameters.editor) {
      sessionLogger.fire { ProposalForFilterModel(proposal, parameters.editor.document, parameters.offset, parameters.file) }
    }
    val (prediction, duration) = measureTimedValue { service.predict(proposal, request) }
    val threshold = when (val policy = service.thresholdPolicy) {
      FilterModelService.ThresholdPolicy.UseFromModel -> FilterModelOutcome.Threshold.FromModel(service.modelThreshold)
      is FilterModelService.ThresholdPolicy.Explicit -> FilterModelOutcome.Threshold.Explicit(policy.value, service.modelThreshold)
    }
    val modelPass = prediction !is ControlModelPrediction.Inferred || prediction.score >= threshold.value
    val pass = modelPass || service.isSilent()
    sessionLogger.fire { FilterModelOutcome.Used(pass, proposal.suggestion, prediction, duration, threshold) }
    return pass
  }
}
