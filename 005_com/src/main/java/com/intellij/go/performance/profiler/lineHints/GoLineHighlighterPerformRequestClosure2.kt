/*
 * Applies a new gutter width reservation and/or revalidates the gutter markup on the EDT, as
 * queued by `performRequest`.
 */
package com.intellij.go.performance.profiler.lineHints

import kotlinx.coroutines.CoroutineScope

internal class GoLineHighlighterPerformRequestClosure2(
  private val request: GutterSizeRequest?,
  private val highlighter: GoLineHighlighter,
  private val updateMarkUp: Boolean,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The request may already be disposed by the time this runs, for example when a later request
    // replaced it; in that case it is not reserved.
    if (request != null && !request.isDisposed) {
      highlighter.gutter.reserveLeftFreePaintersAreaWidth(request, request.requestedWidth)
    }

    if (updateMarkUp) highlighter.gutter.revalidateMarkup()
  }
}
