package com.intellij.ml.llm.completion.cloud.client.mainEditor.prompts

/**
 * The special tokens of a fill-in-the-middle prompt and the order it puts the parts in; a model stops at its middle
 * token and extra tokens.
 */
sealed class FimTemplate(
  val prefixToken: String,
  val suffixToken: String,
  val middleToken: String,
  val extraStopTokens: List<String>,
) {
  val stopTokens: List<String> get() = listOf(middleToken) + extraStopTokens

  abstract fun compose(prefix: String, suffix: String, context: String): String

  /** Context, then the suffix, then the prefix, and the middle token where the model continues. */
  class SuffixPrefixMiddle(prefixToken: String, suffixToken: String, middleToken: String, extraStopTokens: List<String>) :
    FimTemplate(prefixToken, suffixToken, middleToken, extraStopTokens) {
    override fun compose(prefix: String, suffix: String, context: String): String = context + suffixToken + suffix + prefixToken + prefix + middleToken
  }

  /** Context, then the prefix, then the suffix, and the middle token where the model continues. */
  class PrefixSuffixMiddle(prefixToken: String, suffixToken: String, middleToken: String, extraStopTokens: List<String>) :
    FimTemplate(prefixToken, suffixToken, middleToken, extraStopTokens) {
    override fun compose(prefix: String, suffix: String, context: String): String = context + prefixToken + prefix + suffixToken + suffix + middleToken
  }
}
