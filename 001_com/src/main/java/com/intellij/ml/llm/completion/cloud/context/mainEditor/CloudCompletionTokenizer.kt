package com.intellij.ml.llm.completion.cloud.context.mainEditor

/**
 * Counts the tokens a model sees in a text, so context can be trimmed to a model's budget.
 */
interface CloudCompletionTokenizer {
  fun countTokens(text: String): Int
}

/**
 * Counts about four characters as a token, the usual rate of code tokenizers.
 */
class SimpleCloudCompletionTokenizer : CloudCompletionTokenizer {
  override fun countTokens(text: String): Int = (text.length + CHARS_PER_TOKEN - 1) / CHARS_PER_TOKEN

  companion object {
    const val CHARS_PER_TOKEN: Int = 4
  }
}
