package com.intellij.ml.llm.completion.cloud.kit

/**
 * Language kits serve one language's completion flow, while Feature kits apply across languages.
 */
enum class CloudCompletionKitType {
  /**
   * Language-specific completion flow.
   */
  Language,
  /**
   * Cross-language completion feature.
   */
  Feature,
}
