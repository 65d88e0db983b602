/*
 * Draws a profiling gutter marker for one editor line and makes it clickable when the line has
 * child calls. Painting goes to a LineMarker that is handed the rectangle on each paint. A click
 * on a line with one child navigates straight to it, and with several it asks the shared
 * highlighter state for a popup.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.markup.ActiveGutterRenderer
import com.intellij.openapi.editor.markup.LineMarkerRendererEx
import java.awt.Graphics
import java.awt.Rectangle
import java.awt.event.MouseEvent

class GoLineProfilerRenderer(
  private val line: Int,
  isModified: Boolean,
  private val state: GoHighlighterState,
  private val editor: Editor,
  private val provider: LinesViewProvider
) : LineMarkerRendererEx, ActiveGutterRenderer {
  /**
   * Passed as a lambda rather than a value, so selection and children are read from the state each
   * time it is called.
   */
  private val marker = LineMarker(line, isModified, state.lines,
                                  { state.isSelected(line) && state.lines.getChildrenCalls(line).isNotEmpty() }, editor, provider)

  override fun paint(editor: Editor, g: Graphics, r: Rectangle) {
    marker.bounds = r
    marker.paint(g)
  }

  override fun doAction(editor: Editor, e: MouseEvent) {
    val project = editor.project ?: return
    e.consume()
    with(state.lines.getChildrenCalls(line)) {
      check(isNotEmpty()) { "Expected non-empty children for line $line" }
      state.hideToolTip()
      if (size == 1) GoLineNavigation.navigate(single(), project)
      else state.showNavigationPopup(line, project, editor, marker, provider)
    }
  }

  override fun canDoAction(e: MouseEvent) =
    isMarkerArea(e, editor) && state.lines.getChildrenCalls(line).isNotEmpty()

  override fun getPosition() = LineMarkerRendererEx.Position.LEFT
}
