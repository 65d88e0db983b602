/*
 * Creates, on the EDT, the range highlighter that `GoLineHighlighter.addHighlighter` then
 * decorates: it spans one current editor line and returns null when that line is outside the
 * document.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.openapi.editor.markup.HighlighterTargetArea
import com.intellij.openapi.editor.markup.RangeHighlighter
import kotlinx.coroutines.CoroutineScope

internal class GoLineHighlighterAddHighlighterHighlighterClosure(
  private val currentLine: Int,
  private val highlighter: GoLineHighlighter,
) : suspend (CoroutineScope) -> RangeHighlighter? {
  override suspend fun invoke(scope: CoroutineScope): RangeHighlighter? {
    if (currentLine !in 0..<highlighter.document.lineCount) return null
    // No text attributes are given; `addHighlighter` attaches the gutter renderer afterwards.
    return highlighter.editor.markupModel.addRangeHighlighter(
      highlighter.document.getLineStartOffset(currentLine),
      highlighter.document.getLineEndOffset(currentLine),
      4999,  // highlighter layer
      null,
      HighlighterTargetArea.EXACT_RANGE
    )
  }
}
