/*
 * Immutable record of the prefix, suffix, file path, optional language and context items for
 * logging.
 */
package com.intellij.ml.llm.completion.cloud.logs

import com.intellij.lang.Language

class LogContextMessage(
  val prefix: String,
  val suffix: String,
  val filepath: String,
  val language: Language?,
  val items: List<LogsContextItem>,
)
