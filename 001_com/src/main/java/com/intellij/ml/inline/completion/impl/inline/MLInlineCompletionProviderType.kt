package com.intellij.ml.inline.completion.impl.inline

import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.openapi.extensions.ExtensionPointName
import kotlin.time.Duration

/** Which model an ML provider asks. */
enum class MLInlineCompletionProviderType { CLOUD_COMPLETION, LOCAL_COMPLETION }

/** How long a provider waits after typing before it asks its model. */
fun interface MLCompletionDebounce {
  fun providerDebounce(request: InlineCompletionRequest): Duration
}

/** Lets a feature keep an ML provider quiet for a request; asked last, so it must be fast. */
fun interface MLInlineCompletionProviderSuppressor {
  fun shouldSuppressFastCheck(providerType: MLInlineCompletionProviderType, request: InlineCompletionRequest): Boolean

  companion object {
    val EP_NAME: ExtensionPointName<MLInlineCompletionProviderSuppressor> =
      ExtensionPointName.create("com.intellij.ml.inline.completion.providerSuppressor")

    fun shouldSuppressFastCheck(providerType: MLInlineCompletionProviderType, request: InlineCompletionRequest): Boolean =
      EP_NAME.extensionList.any { it.shouldSuppressFastCheck(providerType, request) }
  }
}
