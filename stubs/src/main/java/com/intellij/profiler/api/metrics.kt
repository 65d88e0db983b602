package com.intellij.profiler.api

import com.intellij.profiler.ui.threadview.ThreadMetric

/** Host stand-in: what a profile's values measure and how they are written. */
interface ValueMetric {
  val name: String
  val unit: String
  val columnTitle: String
  val threadMetric: ThreadMetric<Float>?
  val hasFixedUnits: Boolean

  fun formatValue(value: Long): String

  fun formatUnit(value: Long): String?
}

/** Host stand-in: writes a metric's value. */
fun interface ValueMetricPrinter {
  fun print(metric: ValueMetric, value: Long): String

  companion object {
    /** The value alone. */
    val Default: ValueMetricPrinter = ValueMetricPrinter { metric, value -> metric.formatValue(value) }
  }
}

/** Host stand-in: the value followed by its unit. */
class ValueMetricPrinterWithUnits(private val delegate: ValueMetricPrinter) : ValueMetricPrinter {
  override fun print(metric: ValueMetric, value: Long): String {
    val unit = metric.formatUnit(value)
    return if (unit == null) delegate.print(metric, value) else delegate.print(metric, value) + " " + unit
  }
}

/** Host stand-in: the value followed by its unit where the metric's units vary. */
class ValueMetricPrinterWithOptionalUnits(private val delegate: ValueMetricPrinter) : ValueMetricPrinter {
  override fun print(metric: ValueMetric, value: Long): String =
    if (metric.hasFixedUnits) delegate.print(metric, value) else ValueMetricPrinterWithUnits(delegate).print(metric, value)
}

/** Host stand-in: the printed value wrapped as an HTML body. */
class HtmlWrappingValueMetricPrinter(private val delegate: ValueMetricPrinter) : ValueMetricPrinter {
  override fun print(metric: ValueMetric, value: Long): String = "<html><body>" + delegate.print(metric, value) + "</body></html>"
}

/** Host stand-in: a count of something, written as the number itself. */
open class DefaultMetric(override val name: String) : ValueMetric {
  override val unit: String get() = ""
  override val columnTitle: String get() = name
  override val threadMetric: ThreadMetric<Float>? get() = null
  override val hasFixedUnits: Boolean get() = true

  override fun formatValue(value: Long): String = value.toString()

  override fun formatUnit(value: Long): String? = null
}

/** Host stand-in: the number of samples, the metric of profiles that record no other value. */
object SamplesCountMetric : DefaultMetric("Samples")
