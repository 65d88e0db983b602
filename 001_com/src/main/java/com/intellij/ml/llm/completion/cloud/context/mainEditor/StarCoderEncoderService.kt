package com.intellij.ml.llm.completion.cloud.context.mainEditor

import ai.grazie.code.features.common.completion.context.strategy.TextEncoder

/**
 * The text encoder of the retrieval strategies: it splits text into identifiers, numbers and symbols, and gives each
 * distinct piece its own id.
 */
class StarCoderEncoderService private constructor() {
  private val encoder: TextEncoder by lazy {
    val piece = Regex("[A-Za-z_][A-Za-z0-9_]*|\\d+|[^\\sA-Za-z0-9_]")
    TextEncoder { text -> piece.findAll(text).map { it.value.hashCode() }.toList().toIntArray() }
  }

  fun getOrLoad(): TextEncoder = encoder

  companion object {
    val instance: StarCoderEncoderService = StarCoderEncoderService()
  }
}
