package com.intellij.ml.inline.completion.api

/**
 * A string that has passed the privacy checks and may be sent to a model.
 */
interface PStringEx {
  val string: String
}
