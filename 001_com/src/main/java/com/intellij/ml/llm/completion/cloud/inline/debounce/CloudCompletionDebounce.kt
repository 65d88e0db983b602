package com.intellij.ml.llm.completion.cloud.inline.debounce

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.ml.inline.completion.impl.inline.MLCompletionDebounce
import com.intellij.openapi.util.registry.Registry
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Cloud completion starts at once and waits while it collects context instead: a request made by typing waits the
 * registry's debounce, halved while the adaptive debounce is active; an explicit request does not wait.
 */
object CloudCompletionDebounce : MLCompletionDebounce {
  override fun providerDebounce(request: InlineCompletionRequest): Duration = Duration.ZERO

  fun contextCollectionDebounce(request: InlineCompletionRequest): Duration {
    if (request.event is InlineCompletionEvent.DirectCall) return Duration.ZERO
    val debounce = Registry.get("completion.cloud.debounce.ms").asInteger().milliseconds
    return if (Registry.`is`("completion.cloud.adaptive.debounce.is.active.now", false)) debounce / 2 else debounce
  }
}
