package com.intellij.ml.llm.completion.cloud.context.mainEditor

/**
 * A piece of context from another file: where it comes from (the collector's [origin] and the item's [name]), the
 * file's path and the content to send.
 */
data class ContextItem(
  val origin: String,
  val name: String,
  val filepath: String,
  val content: String,
)
