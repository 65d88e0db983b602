/*
 * Builds a chooser popup of the calls made from a profiled line, most hits first, and navigates to
 * the chosen callee. Picking an item or closing the popup both tell the state the navigation popup
 * is gone.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.ui.popup.util.RoundedCellRenderer
import java.awt.Dimension
import javax.swing.JLabel

fun createNavigationPopup(
  line: Int,
  project: Project,
  state: GoHighlighterState,
  provider: LinesViewProvider
): JBPopup {
  val children = state.lines.getChildrenCalls(line).sortedByDescending { it.hits }
  // Requires a total and at least one child call for the line; either missing throws.
  val totalHits = state.lines.getTotalHits(line)!!
  if (children.isEmpty()) error("Expected non-empty children for line $line")
  val builder = JBPopupFactory.getInstance()
    .createPopupChooserBuilder(children)
    .setRenderer(RoundedCellRenderer(GoNavRenderer(provider, totalHits)))
  val popup = builder
    .setItemChosenCallback { element ->
      GoLineNavigation.navigate(
        element,
        project)
      state.hideNavigationPopup()
    }
    .setAdText(GoPerformanceBundle.message("select.to.navigate"))
    .createPopup()
  popup.addListener(object : JBPopupListener {
    override fun onClosed(event: LightweightWindowEvent) {
      state.hideNavigationPopup()
    }
  })
  return popup
}

internal fun <T : JLabel> T.withPercentWidth(): T {
  // Width of the widest percent text, so right-aligned values line up.
  val width = getFontMetrics(font).stringWidth("100%")
  preferredSize = Dimension(width, preferredSize.height)
  return this
}
