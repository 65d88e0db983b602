package com.intellij.ml.inline.completion.api

/**
 * The id of a model profile, independent of the AI client library.
 */
interface LlmIdEx {
  val id: String
}
