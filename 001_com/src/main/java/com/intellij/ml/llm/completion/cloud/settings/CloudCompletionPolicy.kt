package com.intellij.ml.llm.completion.cloud.settings

import com.intellij.ml.inline.completion.impl.configuration.RedCodePolicy
import com.intellij.ml.inline.completion.impl.kit.MultilinePolicyType
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest

/**
 * How much cloud completion shows: Creative shows proposals with errors and skips the soft filters, Balanced drops
 * proposals with critical errors in their first line, Focused drops every proposal with critical errors.
 */
enum class CloudCompletionPolicy(val redCodePolicy: RedCodePolicy, val ignoreSoftFilters: Boolean) {
  Creative(RedCodePolicy.ALLOW_EVERYTHING, true),
  Balanced(RedCodePolicy.PROHIBIT_CRITICAL_ERRORS_IN_FIRST_LINE, false),
  Focused(RedCodePolicy.PROHIBIT_CRITICAL_ERRORS, false),
}

object CloudCompletionMultiLinePolicy {
  /** The multi-line policy the registry forces, else the one of the request's language. */
  fun forcedPolicyOrDefault(request: CloudCompletionRequest): MultilinePolicyType =
    FeatureToggles.forcedMultiLinePolicy ?: request.languageKit.languageSettings.multilinePolicy
}
