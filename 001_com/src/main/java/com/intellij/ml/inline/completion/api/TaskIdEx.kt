package com.intellij.ml.inline.completion.api

/**
 * The name and tag of a service task, independent of the AI client library.
 */
interface TaskIdEx {
  val name: String
  val tag: String
}
