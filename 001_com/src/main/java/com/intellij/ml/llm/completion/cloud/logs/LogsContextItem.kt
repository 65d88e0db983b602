/*
 * Immutable context entry holding a type label, its file path and its content.
 */
package com.intellij.ml.llm.completion.cloud.logs

class LogsContextItem(
  val type: String,
  val filepath: String,
  val content: String,
)
