package com.intellij.ml.inline.completion.api

interface CloudCompletionAuthAPI {
  fun isLocalMode(): Boolean

  fun isStaging(): Boolean
}
