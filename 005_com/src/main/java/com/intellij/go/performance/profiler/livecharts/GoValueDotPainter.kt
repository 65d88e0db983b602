/*
 * Paints a hover marker shared across charts. Each painter adds itself to a common list, and the
 * first painter with a mouse location picks the hovered time for all of them. Each painter then
 * marks its own dataset's point at that time with a dot, its value above it and the time below the
 * plot.
 */
package com.intellij.go.performance.profiler.livecharts

import com.intellij.ui.JBColor
import com.intellij.ui.charts.Coordinates
import com.intellij.ui.charts.Dataset
import com.intellij.ui.charts.LineChart
import com.intellij.ui.charts.Overlay
import com.intellij.util.ui.UIUtil
import java.awt.Graphics2D
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.roundToLong

internal class GoValueDotPainter<T : Number>(
  val data: Dataset<Coordinates<Long, T>>,
  val postfix: String,
  private val digits: Int = 2,
  private val painters: MutableList<GoValueDotPainter<*>>,
) : Overlay<LineChart<Long, T, *>>() {

  init {
    // Registering here lets hovering over any chart in the list drive the markers on every chart.
    painters.add(this)
  }

  override fun paintComponent(g: Graphics2D) {
    val res = findHoveredCoordinate() ?: return
    val xy = chart.findMinMax()
    if (!xy.isInitialized) return
    val p = chart.findLocation(xy, res)
    val radius = 4
    g.paint = data.lineColor
    g.fillOval(p.x.roundToInt() - radius, p.y.roundToInt() - radius, radius * 2, radius * 2)
    g.paint = chart.background
    g.drawOval(p.x.roundToInt() - radius, p.y.roundToInt() - radius, radius * 2, radius * 2)
    // A negative digit count draws the dot only, with no labels.
    if (digits >= 0) {
      g.color = if (chart.component.isEnabled) JBColor.foreground() else UIUtil.getLabelDisabledForeground()
      val text = "%.${digits}f$postfix".format(res.y.toDouble())
      val timeText = GoChartsUi.formatHms(res.x)
      val fm = g.fontMetrics
      val bounds = fm.getStringBounds(text, null)
      g.drawString(
        text, p.x.roundToInt() - bounds.width.toInt() / 2,
        max(p.y.roundToInt() - bounds.height.toInt(), bounds.height.toInt() + 30)
      )
      g.paint = chart.gridLabelColor
      val timeBounds = fm.getStringBounds(timeText, null)
      g.drawString(
        timeText,
        p.x.roundToInt() - timeBounds.width.toInt() / 2,
        chart.height - chart.margins.bottom + timeBounds.height.toInt()
      )
    }
  }

  private fun findHoveredCoordinate(): Coordinates<Long, T>? {
    val painter = painters.firstOrNull { it.mouseLocation != null } ?: return null
    val chart = painter.chart
    val xy = chart.findMinMax()
    val mouseLocation = painter.mouseLocation
    // A mouse left of or right of the plot area shows no marker.
    return if (!xy.isInitialized || mouseLocation == null || mouseLocation.x !in chart.margins.left..(chart.width - chart.margins.right)) {
      null
    }
    else {
      val x = mouseLocation.x - chart.margins.left
      val ratio = (x * 1.0) / (chart.width - (chart.margins.left + chart.margins.right))
      // Maps the mouse linearly onto the x range. With margins of 10 and a width of 210, a mouse
      // at 105 gives a ratio of 95/190 = 0.5, so an x range of 0..1000 yields 500.
      val value = ((xy.xMax.toLong() - xy.xMin.toLong()) * ratio).roundToLong() + xy.xMin.toLong()
      // Takes the first point strictly after that time, or null if there is none.
      data.data.firstOrNull { it.x.toLong() > value }
    }
  }
}
