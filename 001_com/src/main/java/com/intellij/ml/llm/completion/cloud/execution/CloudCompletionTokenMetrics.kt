/*
 * Computes running totals and an exponential score, normalized by length, over per-token values;
 * cumulativeSum leaves its input unchanged.
 */
package com.intellij.ml.llm.completion.cloud.execution

import kotlin.math.exp
import kotlin.math.pow

object CloudCompletionTokenMetrics {
  fun cumulativeSum(values: DoubleArray): DoubleArray {
    return values.copyOf().apply {
      for (i in 1 until size) {
        this[i] += this[i - 1]
      }
    }
  }

  fun normalizedGenerationScore(probabilities: DoubleArray): Double? {
    if (probabilities.isEmpty()) return null
    // For example, three values summing to -1.5 give exp(-1.5 / (5/3)^0.7), about exp(-1.05), or
    // roughly 0.35.
    return exp(probabilities.sum() / ((2.0 + probabilities.size) / 3.0).pow(0.7))
  }
}
