/*
 * Disposes, on the EDT, a gutter size request that a newer one has replaced in `performRequest`.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.CoroutineScope

internal class GoLineHighlighterPerformRequestClosure(
  private val previousRequest: GutterSizeRequest,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    Disposer.dispose(previousRequest)
  }
}
