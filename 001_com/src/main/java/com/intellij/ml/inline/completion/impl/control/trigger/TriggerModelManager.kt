package com.intellij.ml.inline.completion.impl.control.trigger

import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.inline.completion.impl.control.ControlModelBypassReason
import com.intellij.ml.inline.completion.impl.control.ControlModelPrediction
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionSessionEventsReporter
import com.intellij.ml.inline.completion.impl.diagnostic.TriggerModelOutcome
import kotlin.time.measureTimedValue

/**
 * Asks the trigger model whether a model is called for a request. A disabled model passes every request; a silent one
 * is asked and logged but passes every request; a failed prediction passes.
 */
class TriggerModelManager(
  private val sessionLogger: MLCompletionSessionEventsReporter,
  private val service: TriggerModelService,
) {
  suspend fun shouldInvokeModel(request: MLCompletionRequest): Boolean {
    if (!service.isEnabled()) {
      sessionLogger.fire { TriggerModelOutcome.Bypassed(ControlModelBypassReason.DISABLED, isPass = true) }
      return true
    }
    val (prediction, duration) = measureTimedValue { service.predict(request) }
    val threshold = TriggerModelOutcome.Threshold.FromModel(service.threshold)
    val modelPass = prediction !is ControlModelPrediction.Inferred || prediction.score >= threshold.value
    val pass = modelPass || service.isSilent()
    sessionLogger.fire { TriggerModelOutcome.Used(pass, prediction, duration, threshold) }
    return pass
  }
}
