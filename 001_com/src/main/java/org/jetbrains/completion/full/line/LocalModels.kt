package org.jetbrains.completion.full.line

import com.intellij.lang.Language

/** How a local model runs. */
enum class LocalInferenceType {
  /** In a native server process on this machine. */
  NATIVE_SERVER,
}

/** A local model for a language: what the generators cache keys its loaded models by. */
data class LocalModelDescriptor(val language: Language, val modelName: String, val inferenceType: LocalInferenceType)

/** How a local model searches: beams, iterations, and whether it keeps its context cache between requests. */
data class LocalInferenceParameters(val beamSize: Int, val numIterations: Int, val cache: Boolean)
