/*
 * Builds the live CPU and memory line charts, whose x axis is time in milliseconds, and keeps
 * several of them in step. The builders store each dataset's inactive colors in the shared weak
 * maps. applyEnabledState later reads those maps to grey the datasets out, and saves their current
 * colors so it can restore them. updateChartWindow moves the left edge with the current time.
 * installTimeGrid draws grid lines and time labels. installCrossChartHoverSync makes mouse
 * activity over one chart repaint all the others.
 */
package com.intellij.go.performance.profiler.livecharts

import com.intellij.profiler.api.monitor.CpuMemoryChartColors
import com.intellij.ui.ColorUtil
import com.intellij.ui.DarculaColors
import com.intellij.ui.JBColor
import com.intellij.ui.charts.Grid
import com.intellij.ui.charts.LineDataset
import com.intellij.ui.charts.XYLineChart
import com.intellij.ui.charts.dataset
import com.intellij.ui.charts.datasets
import com.intellij.ui.charts.enumerator
import com.intellij.ui.charts.findScale
import com.intellij.ui.charts.generator
import com.intellij.ui.charts.grid
import com.intellij.ui.charts.lineChart
import com.intellij.ui.charts.ranges
import com.intellij.ui.charts.xPainter
import com.intellij.util.ui.JBUI
import java.awt.Color
import java.awt.Insets
import java.awt.Paint
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.util.Collections
import java.util.WeakHashMap
import javax.swing.JComponent
import javax.swing.SwingConstants

internal object GoChartsUi {
  val DEFAULT_CHART_INSETS: Insets = JBUI.insets(30, 10)

  // Colors remembered per dataset so that disabling and re-enabling a chart can restore them
  private val originalLineColors = Collections.synchronizedMap(WeakHashMap<LineDataset<*, *>, Paint>())
  private val originalFillColors = Collections.synchronizedMap(WeakHashMap<LineDataset<*, *>, Paint>())
  private val inactiveLineColors = Collections.synchronizedMap(WeakHashMap<LineDataset<*, *>, Paint>())
  private val inactiveFillColors = Collections.synchronizedMap(WeakHashMap<LineDataset<*, *>, Paint>())

  /**
   * Any negative result from the provider takes the else branch. For example, currentTime 10000
   * with a 5-second window gives xMin 5000. Otherwise xMin is pinned to the first point of the
   * first dataset, and it stays unchanged while there is no data.
   */
  fun updateChartWindow(chart: XYLineChart<Long, *>, currentTime: Long, secondsProvider: () -> Int) {
    val visibleWindowSec = secondsProvider()
    if (visibleWindowSec > -1) {
      chart.ranges.xMin = currentTime - visibleWindowSec * 1000
    }
    else {
      chart.datasets.firstOrNull()?.data?.firstOrNull()?.let { chart.ranges.xMin = it.x.toLong() }
    }
  }

  fun applyEnabledState(charts: List<XYLineChart<Long, *>>, enabled: Boolean) {
    charts.forEach { it.component.isEnabled = enabled }
    charts.forEach { chart ->
      chart.datasets.forEach { dataset ->
        if (enabled) {
          // Gray is the fallback when the dataset was never disabled, so no original colors were
          // saved.
          dataset.lineColor = originalLineColors[dataset] ?: JBColor.GRAY
          dataset.fillColor = originalFillColors[dataset] ?: JBColor.GRAY
        }
        else {
          // putIfAbsent keeps the first saved colors. A second disable in a row would otherwise
          // record the inactive colors as the originals.
          originalLineColors.putIfAbsent(dataset, dataset.lineColor)
          originalFillColors.putIfAbsent(dataset, dataset.fillColor)
          dataset.lineColor = inactiveLineColors[dataset] ?: JBColor.DARK_GRAY
          dataset.fillColor = inactiveFillColors[dataset] ?: ColorUtil.withAlpha(JBColor.GRAY, 0.5)
        }
      }
    }
  }

  /**
   * The y range is fixed at 0 to 100, with grid lines every 25. The overlays are set on the chart
   * from inside the dataset block so that they can refer to this dataset.
   */
  fun buildCpuChart(
    secondsProvider: () -> Int,
    label: String,
    color: Color = JBColor(Color(0x62, 0x96, 0x55), Color(0x62, 0x96, 0x55)),
    painters: MutableList<GoValueDotPainter<*>>,
  ): XYLineChart<Long, Double> = lineChart {
    ranges {
      yMin = 0.0
      yMax = 100.0
    }
    grid {
      // Time labels are suppressed while any painter in the shared list reports a mouse location.
      installTimeGrid(this, this@lineChart, secondsProvider) { painters.any { painter -> painter.mouseLocation != null } }
      yLines = enumerator(0.0, 25.0, 50.0, 75.0, 100.0)
    }
    margins = DEFAULT_CHART_INSETS
    dataset {
      lineColor = color
      fillColor = transparent(color, 0.5)
      inactiveLineColors[this] = CpuMemoryChartColors.cpuChartInactiveBorderColor
      inactiveFillColors[this] = CpuMemoryChartColors.cpuChartInactiveBackground
      modificationFirst = true
      this@lineChart.overlays = listOf(
        GoValueDotPainter(this, "%%", 0, painters),
        GoValueDisplay(this, label, "%%", 0, true)
      )
    }
    borderPainted = true
  }

  /**
   * Only the lower y bound is fixed, so the top follows the data. Horizontal lines repeat every
   * yStep units, 512 by default.
   */
  fun buildMemoryChart(
    secondsProvider: () -> Int,
    label: String,
    color: Color = DarculaColors.BLUE,
    yStep: Long = 512L,
    painters: MutableList<GoValueDotPainter<*>>,
  ): XYLineChart<Long, Long> = lineChart {
    ranges.yMin = 0L
    grid {
      installTimeGrid(this, this@lineChart, secondsProvider) { painters.any { painter -> painter.mouseLocation != null } }
      yLines = generator(yStep)
    }
    margins = DEFAULT_CHART_INSETS

    datasets {
      dataset {
        this.label = "Used"
        lineColor = color
        fillColor = transparent(color, 0.5)
        inactiveLineColors[this] = CpuMemoryChartColors.memoryChartInactiveBorderColor
        inactiveFillColors[this] = CpuMemoryChartColors.memoryChartInactiveBackground
        modificationFirst = true

        this@lineChart.overlays = listOf(
          GoValueDotPainter(this, " MB", 0, painters),
          GoValueDisplay(this, label, " MB", 0)
        )
      }
    }
    borderPainted = true
  }

  fun installTimeGrid(
    grid: Grid<Long, *>,
    chart: XYLineChart<Long, *>,
    secondsProvider: () -> Int,
    isAnyHovered: () -> Boolean,
  ) {
    grid.apply {
      xLines = generator(1000L)
      xPainter {
        // findScale picks the spacing between labelled lines from the visible x range.
        val visibleRangeMs = findScale(chart, xy.xMin.toLong(), xy.xMax.toLong(), 120)
        val visibleWindowSec = secondsProvider()
        // With an unlimited window the lines are aligned to the chart start, otherwise to whole seconds
        val value = if (visibleWindowSec == -1) {
          // For example, with xMin 2500 the point 7500 becomes 5000, so labels count from the
          // chart start.
          this.value.toLong() - xy.xMin.toLong()
        }
        else {
          // This truncates to a whole second, so 12345 becomes 12000.
          this.value.toLong() / 1000L * 1000L
        }
        // With a scale of 5000, 12000 gets no line and 15000 gets one.
        paintLine = value % visibleRangeMs == 0L
        horizontalAlignment = SwingConstants.RIGHT
        // Time labels are hidden while a value dot is shown
        if (paintLine && !isAnyHovered()) {
          label = formatHms(this.value.toLong())
        }
      }
    }
  }

  /**
   * With a Long argument, the %t conversions read it as epoch milliseconds and format it in the
   * default time zone.
   */
  fun formatHms(v: Long): String = "%1\$tH:%1\$tM:%1\$tS".format(v)

  /**
   * A single adapter is shared by all charts. Every move, enter or exit over one chart repaints
   * every other chart in the list.
   */
  fun installCrossChartHoverSync(charts: List<JComponent>) {
    val ma = object : MouseAdapter() {
      private fun repaintOtherCharts(e: MouseEvent) {
        for (aChart in charts) {
          // Identity comparison skips only the component that raised the event.
          if (aChart !== e.source) {
            aChart.repaint()
          }
        }
      }

      override fun mouseMoved(e: MouseEvent) = repaintOtherCharts(e)

      override fun mouseEntered(e: MouseEvent) = repaintOtherCharts(e)

      override fun mouseExited(e: MouseEvent) = repaintOtherCharts(e)
    }
    charts.forEach {
      it.addMouseMotionListener(ma)
      it.addMouseListener(ma)
    }
  }
}

/** The colour with the given opacity. */
private fun transparent(color: Color, alpha: Double): Color = ColorUtil.withAlpha(color, alpha)
