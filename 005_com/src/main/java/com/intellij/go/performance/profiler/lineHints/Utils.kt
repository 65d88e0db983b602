/*
 * Formats a fraction as a rounded whole percent and derives a font slightly smaller than the
 * editor's plain font.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.colors.EditorFontType
import java.awt.Font
import kotlin.math.max
import kotlin.math.roundToInt

fun formatPercent(percent: Float): String {
  return "${(percent * 100).roundToInt()}%"
}

fun getCurrentFont(editor: Editor): Font {
  val editorFont = editor.colorsScheme.getFont(EditorFontType.PLAIN)
  val editorFontSize = editorFont.size2D
  // A 12.0 font gives 11.0; sizes of 2.0 or less give 1.0.
  return editorFont.deriveFont(max(1.0f, editorFontSize - 1))
}
