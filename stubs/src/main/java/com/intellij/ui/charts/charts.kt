// Host stand-in: the host's chart library, painted with plain Swing: a line chart of datasets over x and y ranges,
// with grid lines, their labels, and overlays painted on top that know where the mouse is.
package com.intellij.ui.charts

import com.intellij.ui.JBColor
import java.awt.*
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.awt.geom.Path2D
import java.awt.geom.Point2D
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.SwingConstants
import kotlin.math.ceil
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/** A point of a dataset. */
data class Coordinates<X : Number, Y : Number>(val x: X, val y: Y)

infix fun <X : Number, Y : Number> X.to(y: Y): Coordinates<X, Y> = Coordinates(this, y)

/** Values of a chart, drawn in its colours. */
open class Dataset<T> {
  var label: String? = null
  var lineColor: Paint = JBColor.foreground()
  var fillColor: Paint = Color(0, 0, 0, 0)
  private val values = CopyOnWriteArrayList<T>()

  val data: Iterable<T> get() = values

  fun add(vararg values: T) {
    this.values.addAll(values)
  }

  fun clear() = values.clear()
}

/** Points joined by a line, the area under it filled. */
class LineDataset<X : Number, Y : Number> : Dataset<Coordinates<X, Y>>() {
  /** Whether the oldest values are the first to go (a hint; the stand-in keeps every value). */
  var modificationFirst: Boolean = false
}

/** The x and y ranges of a chart; each bound is unset until given or found from the data. */
class MinMax<X : Number, Y : Number> {
  private var xMinValue: X? = null
  private var xMaxValue: X? = null
  private var yMinValue: Y? = null
  private var yMaxValue: Y? = null

  var xMin: X
    get() = xMinValue ?: error("xMin is not set")
    set(value) { xMinValue = value }
  var xMax: X
    get() = xMaxValue ?: error("xMax is not set")
    set(value) { xMaxValue = value }
  var yMin: Y
    get() = yMinValue ?: error("yMin is not set")
    set(value) { yMinValue = value }
  var yMax: Y
    get() = yMaxValue ?: error("yMax is not set")
    set(value) { yMaxValue = value }

  val xMinInitialized: Boolean get() = xMinValue != null
  val xMaxInitialized: Boolean get() = xMaxValue != null
  val yMinInitialized: Boolean get() = yMinValue != null
  val yMaxInitialized: Boolean get() = yMaxValue != null
  val isInitialized: Boolean get() = xMinInitialized && xMaxInitialized && yMinInitialized && yMaxInitialized

  internal fun fillFrom(point: Coordinates<X, Y>) {
    if (xMinValue == null || point.x.toDouble() < xMinValue!!.toDouble()) xMinValue = point.x
    if (xMaxValue == null || point.x.toDouble() > xMaxValue!!.toDouble()) xMaxValue = point.x
    if (yMinValue == null || point.y.toDouble() < yMinValue!!.toDouble()) yMinValue = point.y
    if (yMaxValue == null || point.y.toDouble() > yMaxValue!!.toDouble()) yMaxValue = point.y
  }

  internal fun copyOf(): MinMax<X, Y> = MinMax<X, Y>().also {
    it.xMinValue = xMinValue; it.xMaxValue = xMaxValue; it.yMinValue = yMinValue; it.yMaxValue = yMaxValue
  }
}

/** The values at which grid lines are drawn between a minimum and a maximum. */
abstract class ValueIterable<T : Number> {
  abstract fun values(min: T, max: T): List<T>
}

/** A grid line every step. */
fun <T : Number> generator(step: T): ValueIterable<T> = object : ValueIterable<T>() {
  override fun values(min: T, max: T): List<T> {
    val s = step.toDouble()
    if (s <= 0) return emptyList()
    return generateSequence(ceil(min.toDouble() / s) * s) { it + s }.takeWhile { it <= max.toDouble() }.take(10_000)
      .map { convert(it, step) }.toList()
  }
}

/** Grid lines at these values. */
fun <T : Number> enumerator(vararg values: T): ValueIterable<T> = object : ValueIterable<T>() {
  override fun values(min: T, max: T): List<T> = values.filter { it.toDouble() in min.toDouble()..max.toDouble() }
}

@Suppress("UNCHECKED_CAST")
private fun <T : Number> convert(value: Double, like: T): T = when (like) {
  is Long -> value.roundToLong()
  is Int -> value.roundToInt()
  is Float -> value.toFloat()
  else -> value
} as T

/** A grid line being painted: its value, the chart's ranges, and whether and how it is drawn and labelled. */
class GridLine<X : Number, Y : Number, T : Number>(val value: T, val xy: MinMax<X, Y>) {
  var paintLine: Boolean = true
  var horizontalAlignment: Int = SwingConstants.CENTER
  var label: String? = null
}

/** The grid of a chart: where its lines are and how each is painted. */
class Grid<X : Number, Y : Number> {
  var xLines: ValueIterable<X>? = null
  var yLines: ValueIterable<Y>? = null
  internal var xLinePainter: (GridLine<X, Y, X>.() -> Unit)? = null
  internal var yLinePainter: (GridLine<X, Y, Y>.() -> Unit)? = null
}

/** Sets how each vertical grid line is painted and labelled. */
fun <X : Number, Y : Number> Grid<X, Y>.xPainter(painter: GridLine<X, Y, X>.() -> Unit) {
  xLinePainter = painter
}

/** A chart shown by a Swing component. */
abstract class ChartWrapper {
  var margins: Insets = Insets(0, 0, 0, 0)
  var gridColor: Color = JBColor.LIGHT_GRAY
  var gridLabelColor: Color = JBColor.GRAY
  var borderPainted: Boolean = false
  var overlays: List<Overlay<*>> = emptyList()
    set(value) {
      field = value
      @Suppress("UNCHECKED_CAST")
      value.forEach { (it as Overlay<ChartWrapper>).chart = this }
    }

  val component: JComponent by lazy { ChartComponent() }
  val width: Int get() = component.width
  val height: Int get() = component.height
  val background: Color get() = component.background

  protected abstract fun paintChart(g: Graphics2D)

  private inner class ChartComponent : JComponent() {
    init {
      val mouse = object : MouseAdapter() {
        override fun mouseMoved(e: MouseEvent) = track(e.point)
        override fun mouseDragged(e: MouseEvent) = track(e.point)
        override fun mouseExited(e: MouseEvent) = track(null)
      }
      addMouseListener(mouse)
      addMouseMotionListener(mouse)
      preferredSize = Dimension(300, 150)
    }

    private fun track(point: Point?) {
      overlays.forEach { it.mouseLocation = point }
      repaint()
    }

    override fun paintComponent(g: Graphics) {
      val g2 = g.create() as Graphics2D
      try {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        if (isOpaque) {
          g2.color = background
          g2.fillRect(0, 0, width, height)
        }
        paintChart(g2)
        overlays.forEach { it.paintComponent(g2) }
      }
      finally {
        g2.dispose()
      }
    }
  }
}

/** Painted over a chart, after it. */
abstract class Overlay<T : ChartWrapper> {
  lateinit var chart: T
  /** Where the mouse is over the chart, or null when it is elsewhere. */
  var mouseLocation: Point? = null

  abstract fun paintComponent(g: Graphics2D)
}

/** A chart of line datasets. */
abstract class LineChart<X : Number, Y : Number, D : LineDataset<X, Y>> : ChartWrapper() {
  val datasets: MutableList<D> = CopyOnWriteArrayList()
  val ranges: MinMax<X, Y> = MinMax()
  val grid: Grid<X, Y> = Grid()

  protected abstract fun newDataset(): D

  fun addDataset(dataset: D): D = dataset.also { datasets += it }

  fun getDataset(label: String): D = datasets.first { it.label == label }

  /** Adds a point to the first dataset. */
  fun add(x: X, y: Y) {
    (datasets.firstOrNull() ?: addDataset(newDataset())).add(Coordinates(x, y))
  }

  fun clear() = datasets.forEach { it.clear() }

  /** The ranges, each unset bound taken from the data. */
  fun findMinMax(): MinMax<X, Y> {
    val found = MinMax<X, Y>()
    datasets.forEach { dataset -> dataset.data.forEach(found::fillFrom) }
    val result = ranges.copyOf()
    if (!result.xMinInitialized && found.xMinInitialized) result.xMin = found.xMin
    if (!result.xMaxInitialized && found.xMaxInitialized) result.xMax = found.xMax
    if (!result.yMinInitialized && found.yMinInitialized) result.yMin = found.yMin
    if (!result.yMaxInitialized && found.yMaxInitialized) result.yMax = found.yMax
    return result
  }

  /** Where a point of the ranges is on the component. */
  fun findLocation(xy: MinMax<X, Y>, point: Coordinates<X, Y>): Point2D.Double {
    val plotWidth = width - margins.left - margins.right
    val plotHeight = height - margins.top - margins.bottom
    val xSpan = (xy.xMax.toDouble() - xy.xMin.toDouble()).takeIf { it > 0 } ?: 1.0
    val ySpan = (xy.yMax.toDouble() - xy.yMin.toDouble()).takeIf { it > 0 } ?: 1.0
    return Point2D.Double(margins.left + (point.x.toDouble() - xy.xMin.toDouble()) / xSpan * plotWidth,
                          height - margins.bottom - (point.y.toDouble() - xy.yMin.toDouble()) / ySpan * plotHeight)
  }

  override fun paintChart(g: Graphics2D) {
    val xy = findMinMax()
    if (!xy.isInitialized) return
    val top = margins.top
    val bottom = height - margins.bottom
    val left = margins.left
    val right = width - margins.right
    val font = g.font
    grid.xLines?.values(xy.xMin, xy.xMax)?.forEach { value ->
      val line = GridLine<X, Y, X>(value, xy).apply { grid.xLinePainter?.invoke(this) }
      val x = findLocation(xy, Coordinates(value, xy.yMin)).x.roundToInt()
      if (line.paintLine) {
        g.color = gridColor
        g.drawLine(x, top, x, bottom)
      }
      line.label?.let { label ->
        g.color = gridLabelColor
        val w = g.getFontMetrics(font).stringWidth(label)
        val lx = when (line.horizontalAlignment) {
          SwingConstants.RIGHT -> x - w
          SwingConstants.LEFT -> x
          else -> x - w / 2
        }
        g.drawString(label, lx, bottom + g.getFontMetrics(font).ascent)
      }
    }
    grid.yLines?.values(xy.yMin, xy.yMax)?.forEach { value ->
      val line = GridLine<X, Y, Y>(value, xy).apply { grid.yLinePainter?.invoke(this) }
      val y = findLocation(xy, Coordinates(xy.xMin, value)).y.roundToInt()
      if (line.paintLine) {
        g.color = gridColor
        g.drawLine(left, y, right, y)
      }
      line.label?.let {
        g.color = gridLabelColor
        g.drawString(it, left, y)
      }
    }
    val clip = g.clip
    g.clipRect(left, top, right - left, bottom - top)
    for (dataset in datasets) {
      val points = dataset.data.sortedBy { it.x.toDouble() }.map { findLocation(xy, it) }
      if (points.isEmpty()) continue
      val line = Path2D.Double().apply {
        moveTo(points.first().x, points.first().y)
        points.drop(1).forEach { lineTo(it.x, it.y) }
      }
      val area = Path2D.Double(line).apply {
        lineTo(points.last().x, bottom.toDouble())
        lineTo(points.first().x, bottom.toDouble())
        closePath()
      }
      g.paint = dataset.fillColor
      g.fill(area)
      g.paint = dataset.lineColor
      g.draw(line)
    }
    g.clip = clip
    if (borderPainted) {
      g.color = gridColor
      g.drawRect(left, top, right - left, bottom - top)
    }
  }
}

/** A line chart over x and y values. */
class XYLineChart<X : Number, Y : Number> : LineChart<X, Y, LineDataset<X, Y>>() {
  override fun newDataset(): LineDataset<X, Y> = LineDataset()
}

fun <X : Number, Y : Number> lineChart(init: XYLineChart<X, Y>.() -> Unit): XYLineChart<X, Y> = XYLineChart<X, Y>().apply(init)

fun <X : Number, Y : Number> XYLineChart<X, Y>.ranges(init: MinMax<X, Y>.() -> Unit) = ranges.init()

fun <X : Number, Y : Number> XYLineChart<X, Y>.grid(init: Grid<X, Y>.() -> Unit) = grid.init()

fun <X : Number, Y : Number> XYLineChart<X, Y>.dataset(init: LineDataset<X, Y>.() -> Unit): LineDataset<X, Y> =
  addDataset(LineDataset<X, Y>().apply(init))

fun <X : Number, Y : Number> XYLineChart<X, Y>.datasets(init: XYLineChart<X, Y>.() -> Unit) = init()

/**
 * The smallest step of the 1-2-5 series (1, 2, 5, 10, 20, ...) at which lines between min and max are at least
 * minDistance pixels apart on the chart.
 */
fun findScale(chart: ChartWrapper, min: Long, max: Long, minDistance: Int): Long {
  val plotWidth = chart.width - chart.margins.left - chart.margins.right
  if (plotWidth <= 0 || max <= min) return 1L
  val needed = minDistance.toDouble() * (max - min) / plotWidth
  var power = 0
  while (true) {
    for (factor in longArrayOf(1, 2, 5)) {
      val step = factor * 10.0.pow(power).toLong()
      if (step >= needed) return step
    }
    power++
  }
}
