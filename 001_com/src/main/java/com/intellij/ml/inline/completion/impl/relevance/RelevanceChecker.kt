package com.intellij.ml.inline.completion.impl.relevance

import com.intellij.internal.ml.DecisionFunction
import com.intellij.internal.statistic.eventLog.events.EventPair

/**
 * Scores a proposal's logged features with a trained [DecisionFunction]; the thresholds say which scores pass.
 */
class RelevanceChecker(
  val threshold: Double,
  val multilineThreshold: Double,
  private val decisionFunction: DecisionFunction,
  val bypassProbability: Double,
) {
  /** The model's score of the features, each taken by its name in the order the model wants them. */
  fun runPrediction(features: List<EventPair<*>>): Double {
    val byName = features.associate { it.field.name to it.data }
    val values = decisionFunction.featuresOrder.map { it.asArrayValue(byName[it.featureName]) }
    return decisionFunction.predict(values.toDoubleArray())
  }
}
