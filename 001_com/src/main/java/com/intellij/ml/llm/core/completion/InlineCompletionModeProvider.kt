package com.intellij.ml.llm.core.completion

/**
 * Tells the AI Assistant whether inline completion currently runs through the cloud.
 */
interface InlineCompletionModeProvider {
  fun isCloudCompletionEnabled(): Boolean
}
