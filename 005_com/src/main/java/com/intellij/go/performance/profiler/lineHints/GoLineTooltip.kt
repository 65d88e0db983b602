/*
 * Builds and shows a hover tooltip for one profiled line. The panel is assembled once, at
 * construction, from the lines group: a hint label, a percentage summary with a flame icon for
 * fire lines, an optional per-parent breakdown, and a gray click hint when the line has child
 * calls. show reuses one popup, replaces it after disposal, and moves it to follow the mouse. hide
 * cancels it on the EDT and drops it, so the next show creates a new one.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.go.performance.GOPerformanceIcons
import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.openapi.application.runInEdt
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk.Element
import com.intellij.openapi.util.text.HtmlChunk.div
import com.intellij.openapi.util.text.HtmlChunk.nbsp
import com.intellij.openapi.util.text.HtmlChunk.text
import com.intellij.ui.JBColor
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.panels.NonOpaquePanel
import com.intellij.ui.components.panels.VerticalLayout
import com.intellij.ui.scale.JBUIScale
import com.intellij.util.ui.JBUI
import java.awt.event.MouseEvent
import javax.swing.SwingConstants
import org.jetbrains.annotations.Nls

class GoLineTooltip(
  val line: Int,
  private val linesGroup: LinesGroup
) {
  private val tooltipComponent = NonOpaquePanel(VerticalLayout(JBUI.scale(6))).apply {
    border = JBUI.Borders.empty(JBUI.scale(8), JBUI.scale(12))
    val hintKey = linesGroup.getTooltipHintKey()
    add(JBLabel(GoPerformanceBundle.message(hintKey)))
    val icon = GOPerformanceIcons.Flame.takeIf { linesGroup.isFireLine(line) }
    // The first text is the share of all hits; the second is the per-parent breakdown, empty when
    // there is a single parent.
    val (percentsText, lines) = getText()
    add(JBLabel(percentsText, icon, SwingConstants.LEFT))
    if (lines.isNotEmpty()) {
      add(JBLabel(lines))
    }
    val children = linesGroup.getChildrenCalls(line)
    if (children.isNotEmpty()) {
      // A single child is named in the hint; several get the generic message.
      val message = if (children.size == 1) {
        GoPerformanceBundle.message("click.to.navigate.to", children.single().functionName)
      }
      else {
        GoPerformanceBundle.message("click.to.navigate")
      }
      add(JBLabel(message).apply {
        font = font.deriveFont(JBUIScale.scale(12f))
        foreground = JBColor.GRAY
      })
    }
  }
  private var popup: JBPopup? = null

  fun show(e: MouseEvent) {
    // A disposed popup cannot be shown again, so it is replaced and the new one is stored in the
    // field.
    val popup = popup
      ?.let { if (it.isDisposed) createPopup(tooltipComponent).also { popup = it } else it }
      ?: createPopup(tooltipComponent).also { popup = it }
    val locationOnScreen = e.locationOnScreen
      .apply {
        x += JBUI.scale(10)
        y += JBUI.scale(16)
      }
    if (popup.isVisible) {
      if (popup.locationOnScreen squareDistance locationOnScreen > 1) {
        popup.setLocation(locationOnScreen)
      }
    }
    else {
      popup.show(RelativePoint.fromScreen(locationOnScreen))
    }
  }

  fun hide() {
    popup?.let { runInEdt { it.cancel() } }
    popup = null
  }

  private fun getText(): Pair<@Nls String, @NlsSafe String> {
    // A line missing from the group yields two empty strings.
    val lines = linesGroup.lines[line] ?: return "" to ""
    // This is a fraction, not a percent: 30 hits out of 120 gives 0.25, which formatPercent then
    // turns into text.
    val totalPercent = lines.totalHits.toFloat() / linesGroup.globalTotalHits
    // With one parent, both percentages share one div, separated by four non-breaking spaces, and
    // the second text is empty. Otherwise the total stands alone and each parent gets its own div
    // in a separate HTML body.
    if (lines.lines.size == 1) {
      return HtmlBuilder()
        .append(
          div().addTotalPercent(totalPercent)
            .child(nbsp(4))
            .addParentPercent(lines.lines.single())
        )
        .wrapWithHtmlBody().toString() to ""
    }
    return HtmlBuilder()
      .append(div().addTotalPercent(totalPercent))
      .wrapWithHtmlBody().toString() to HtmlBuilder()
      .apply {
        for (line in lines.lines) {
          append(div().addParentPercent(line))
        }
      }
      .wrapWithHtmlBody().toString()
  }

  private fun Element.addTotalPercent(totalPercent: Float): Element {
    return child(text(formatPercent(totalPercent)).bold())
      .child(text(GoPerformanceBundle.message("percent.of.all")))
  }

  private fun Element.addParentPercent(line: LineInfo): Element {
    return child(text(formatPercent(line.parentPercent)).bold())
      .child(text(GoPerformanceBundle.message("percent.of.parent", line.parentFunction)))
  }
}
