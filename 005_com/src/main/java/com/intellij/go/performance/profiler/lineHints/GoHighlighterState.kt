/*
 * Tracks per-line selection bits and the single open tooltip and navigation popup for one
 * LinesGroup. Show and hide run on the EDT, and tooltips are held back while a popup is open.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.ui.awt.RelativePoint
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.intellij.util.ui.JBUI
import java.awt.Point
import java.awt.event.MouseEvent

class GoHighlighterState(val lines: LinesGroup) {
  private val selectedInternal = HashMap<Int, Int>()
  private var tooltip: GoLineTooltip? = null
  private var navigationPopup: JBPopup? = null

  val canShowTooltip: Boolean get() = navigationPopup == null

  fun setSelected(line: Int, level: Int, selected: Boolean) {
    if (line < 0) return
    val state = selectedInternal.getOrDefault(line, 0)
    // Each level is a bit: with state 0b01, selecting level 0b10 gives 0b11, and deselecting 0b01
    // then leaves 0b10; cleared entries stay in the map as 0.
    selectedInternal[line] = if (selected) state or level else state and level.inv()
  }

  fun isSelected(line: Int): Boolean = selectedInternal[line]?.let { it > 0 } == true

  @RequiresEdt
  fun hideToolTip() {
    tooltip?.hide()
    tooltip = null
  }

  @RequiresEdt
  fun showToolTip(line: Int, e: MouseEvent) {
    tooltip?.let {
      if (it.line != line) {
        // a tooltip for another line is still open
        hideToolTip()
      }
    }
    // A tooltip for the same line is reused rather than recreated.
    val tip = tooltip ?: GoLineTooltip(line, lines).also { tooltip = it }
    tip.show(e)
  }

  @RequiresEdt
  fun hideNavigationPopup() {
    navigationPopup?.cancel()
    navigationPopup = null
  }

  @RequiresEdt
  internal fun showNavigationPopup(
    line: Int,
    project: Project,
    editor: Editor,
    marker: LineMarker,
    provider: LinesViewProvider,
  ) {
    // Any earlier popup is cancelled first, so only one is open.
    hideNavigationPopup()

    val popup = createNavigationPopup(line, project, this, provider)
    navigationPopup = popup

    val gutter = editor.gutter as EditorGutterComponentEx
    // Anchored at the marker's start x, three scaled pixels below its bottom, in gutter
    // coordinates.
    val anchorPoint = Point(
      marker.startX,
      marker.bounds.y + marker.bounds.height + JBUI.scale(3)
    )

    popup.show(RelativePoint(gutter, anchorPoint))
  }
}
