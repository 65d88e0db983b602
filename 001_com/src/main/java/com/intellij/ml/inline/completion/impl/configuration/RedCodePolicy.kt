package com.intellij.ml.inline.completion.impl.configuration

/** Which proposals with errors are shown. */
enum class RedCodePolicy {
  ALLOW_EVERYTHING,
  PROHIBIT_CRITICAL_ERRORS,
  PROHIBIT_CRITICAL_ERRORS_IN_FIRST_LINE,
}
