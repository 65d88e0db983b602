package org.jetbrains.completion.full.line.impl.platform.inline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.jetbrains.completion.full.line.request.FullLineRequest

/**
 * Runs beside the computation of a suggestion and keeps its scope open for the request's minimal duration, so a
 * suggestion is not shown before the language's minimum time to show has passed.
 */
internal class FullLineInlineCompletionProviderGetSuggestionDebouncedCompletionClosure1x1(
  private val provider: FullLineInlineCompletionProvider,
  private val request: FullLineRequest,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    delay(provider.getMinimalDuration(request))
  }
}
