package com.intellij.ml.inline.completion.impl.relevance

/** What a relevance (control) model answered. */
object RelevanceModelResponse {
  enum class Decision { PASS, SKIP, RANDOM_PASS, DISABLED, UNAVAILABLE }
}
