package com.intellij.ml.inline.completion.impl.inline

/** Whether a request may get a multi-line proposal, and why not. */
enum class MultiLineApplicabilityResult(val isApplicable: Boolean) {
  APPLICABLE(true),
  DISABLED_BY_POLICY(false),
  NOT_SUITABLE_LOCATION(false),
  LOOKUP_SHOWN(false),
}
