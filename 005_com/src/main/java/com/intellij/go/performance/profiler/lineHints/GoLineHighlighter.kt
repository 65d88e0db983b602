package com.intellij.go.performance.profiler.lineHints

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.event.EditorMouseEventArea
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import java.awt.event.MouseEvent

/**
 * Bit flags, so caret and hover selection can both be set at once.
 */
private const val CARET_SELECTION = 1 shl 0
private const val HOVER_SELECTION = 1 shl 1

private fun isMarkerArea(e: MouseEvent, editor: Editor): Boolean {
  val component = e.component as? EditorGutterComponentEx ?: return false
  if (editor.getMouseEventArea(e) != EditorMouseEventArea.LINE_MARKERS_AREA) return false
  // True only for x in the half-open range from the line marker offset up to, but not including,
  // the icon area offset.
  return component.lineMarkerAreaOffset <= e.x && e.x < component.iconAreaOffset
}
