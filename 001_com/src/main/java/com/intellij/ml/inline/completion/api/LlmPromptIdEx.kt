package com.intellij.ml.inline.completion.api

/**
 * The id of a prompt, which the service maps to a model profile.
 */
interface LlmPromptIdEx {
  val id: String
}
