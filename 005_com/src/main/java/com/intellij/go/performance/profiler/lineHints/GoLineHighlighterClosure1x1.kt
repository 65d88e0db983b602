/*
 * Runs on the EDT when the highlighter's event loop ends: it hides popups, disposes the
 * highlighters still left, and revalidates the gutter markup.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.openapi.editor.markup.RangeHighlighter
import kotlinx.coroutines.CoroutineScope

internal class GoLineHighlighterClosure1x1(
  private val highlighter: GoLineHighlighter,
  private val remaining: List<RangeHighlighter>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    highlighter.state.hideToolTip()
    highlighter.state.hideNavigationPopup()

    remaining.forEach { it.dispose() }
    // The gutter is touched only while the editor is still alive.
    if (!highlighter.editor.isDisposed) highlighter.gutter.revalidateMarkup()
  }
}
