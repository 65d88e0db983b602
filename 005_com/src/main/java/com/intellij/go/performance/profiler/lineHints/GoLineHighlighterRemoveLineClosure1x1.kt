/*
 * Disposes, on the EDT, one highlighter that `removeLine` has already taken out of the map.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.openapi.editor.markup.RangeHighlighter
import kotlinx.coroutines.CoroutineScope

internal class GoLineHighlighterRemoveLineClosure1x1(
  private val rangeHighlighter: RangeHighlighter,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    rangeHighlighter.dispose()
  }
}
