/*
 * Paints a text overlay on a line chart: the prefix at the top-left and, to the right on the same
 * baseline, the newest sample's value, either alone or with the chart's y maximum.
 */
package com.intellij.go.performance.profiler.livecharts

import com.intellij.ui.JBColor
import com.intellij.ui.charts.Coordinates
import com.intellij.ui.charts.Dataset
import com.intellij.ui.charts.LineChart
import com.intellij.ui.charts.Overlay
import com.intellij.util.ui.UIUtil
import java.awt.Graphics2D

internal class GoValueDisplay<T : Number>(
    val data: Dataset<Coordinates<Long, T>>,
    val prefix: String,
    val postfix: String = "",
    private val digits: Int = 2,
    /** Contract: we either display only the current value or the current value and the maximum. */
    private val onlyValue: Boolean = false,
    private val showValue: Boolean = true
) : Overlay<LineChart<Long, T, *>>() {

  override fun paintComponent(g: Graphics2D) {
    // With no samples yet, nothing is painted, not even the prefix.
    val current = data.data.lastOrNull() ?: return
    g.color = if (chart.component.isEnabled) JBColor.foreground() else UIUtil.getLabelDisabledForeground()
    g.drawString(prefix, chart.margins.left, 20)
    // The value text waits until the chart's y range has been initialized, since the maximum is
    // read from it.
    if (showValue && chart.ranges.yMaxInitialized) {
      val string = if (onlyValue) {
        "%.${digits}f$postfix".format(current.y.toDouble())
      }
      else {
        "%.${digits}f / %.${digits}f$postfix".format(current.y.toDouble(), chart.ranges.yMax.toDouble())
      }
      val offset = g.fontMetrics.stringWidth(string)
      // Right-aligns the text: a chart 300 wide with left margin 20 and text 60 wide starts
      // drawing at x 220.
      g.drawString(string, chart.width - chart.margins.left - offset, 20)
    }
  }
}
