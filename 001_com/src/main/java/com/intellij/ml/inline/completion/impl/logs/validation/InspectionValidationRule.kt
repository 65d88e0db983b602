package com.intellij.ml.inline.completion.impl.logs.validation

/** Lets only names of correctness errors (upper-case words joined by underscores) into the logs. */
class InspectionValidationRule {
  fun accepts(value: String): Boolean = value.matches(Regex("[A-Z][A-Z0-9_]*"))
}
