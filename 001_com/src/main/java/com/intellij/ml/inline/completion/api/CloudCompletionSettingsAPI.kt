package com.intellij.ml.inline.completion.api

import kotlinx.coroutines.flow.SharedFlow

interface CloudCompletionSettingsAPI {
  fun isCompletionFallbackEnabled(): Boolean

  fun isUniversalCompletionEnabled(): Boolean

  fun setUniversalCompletionEnabled(value: Boolean)

  fun getSettingsUpdatedFlow(): SharedFlow<Unit>

  fun navigateToLLMConfigurable()

  fun activationButton(any: Any)
}
