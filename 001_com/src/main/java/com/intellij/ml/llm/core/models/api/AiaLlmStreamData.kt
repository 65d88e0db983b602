package com.intellij.ml.llm.core.models.api

/**
 * One piece of a model's streamed answer.
 */
sealed class AiaLlmStreamData

/** A piece of the answer's text. */
data class AiaLlmStreamText(val content: String) : AiaLlmStreamData()
