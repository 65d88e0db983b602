/*
 * Runs a DecisionFunction through RelevanceChecker to fulfil ControlModel.predict. It times the
 * call and wraps the score in an Inferred prediction with fixed model parameters, or turns any
 * thrown error into a Failed prediction.
 */
package com.intellij.ml.inline.completion.impl.relevance

import com.intellij.codeInsight.inline.completion.logs.InlineCompletionLogsContainer
import com.intellij.internal.ml.DecisionFunction
import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.inline.completion.impl.control.ControlModel
import com.intellij.ml.inline.completion.impl.control.ControlModelParameters
import com.intellij.ml.inline.completion.impl.control.ControlModelPrediction
import kotlin.time.measureTimedValue

/**
 * Async adapter to plug a [DecisionFunction] into the [ControlModel] interface.
 */
internal class DecisionFunctionToControlModelAdapter(
  private val decisionFunction: DecisionFunction,
) : ControlModel {

  override suspend fun predict(
    features: Map<InlineCompletionLogsContainer.Phase, List<EventPair<*>>>,
    request: MLCompletionRequest,
  ): ControlModelPrediction {
    // A new checker is built on every call, with zero for its three numeric arguments; only
    // runPrediction is used here.
    val checker = RelevanceChecker(0.0, 0.0, decisionFunction, 0.0)
    return try {
      // Features from all phases are merged into one list in the map's iteration order.
      // measureTimedValue returns both the score and the elapsed duration.
      val (score, inferenceTime) = measureTimedValue { checker.runPrediction(features.values.flatten()) }
      ControlModelPrediction.Inferred(
        score,
        inferenceTime,
        ControlModelParameters(
          modelBundleId = null,
          modelId = "some.old.model",
          modelVariant = null,
        ),
        modelVerdict = null,
      )
    } catch (e: Throwable) {
      // Any Throwable becomes a Failed result instead of propagating.
      ControlModelPrediction.Failed(e)
    }
  }
}
