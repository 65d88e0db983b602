package com.intellij.ml.llm.completion.cloud.kit

/** Runs [block] with this string when it is not blank. */
internal inline fun String.letNotBlank(block: (String) -> Unit) {
  if (isNotBlank()) block(this)
}
