/*
 * Disposes, on the EDT, every highlighter in a batch whose keys `removeLines` has already removed
 * from the map.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.openapi.editor.markup.RangeHighlighter
import kotlinx.coroutines.CoroutineScope

internal class GoLineHighlighterRemoveLinesClosure(
  private val lines: Map<Int, RangeHighlighter>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    lines.values.forEach(RangeHighlighter::dispose)
  }
}
