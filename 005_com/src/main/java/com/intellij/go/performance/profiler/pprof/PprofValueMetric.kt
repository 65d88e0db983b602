/*
 * Formats raw sample values for the profiler UI by scaling them from sampleUnit to outputUnit
 * through GoPprofMeasurement. fromGraph picks outputUnit from the graph's node values and the
 * total via selectOutputUnit.
 */
package com.intellij.go.performance.profiler.pprof

import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.ui.threadview.ThreadMetric
import org.jetbrains.annotations.Nls

class PprofValueMetric(
  @field:Nls override val name: String,
  private val sampleUnit: String,
  private val outputUnit: String = "auto",
) : ValueMetric {
  override val unit: String
    get() = sampleUnit

  @get:Nls
  override val columnTitle: String
    get() = name

  override val threadMetric: ThreadMetric<Float>?
    get() = null

  override val hasFixedUnits: Boolean
    get() = false

  override fun formatValue(value: Long): String {
    val (v, _) = GoPprofMeasurement.scale(value, sampleUnit, outputUnit)
    return GoPprofMeasurement.formatGoStyleFloat(v.toDouble())
  }

  override fun formatUnit(value: Long): String? {
    val (_, unit) = GoPprofMeasurement.scale(value, sampleUnit, outputUnit)
    // An empty scaled unit becomes null, so formatValueWithUnit prints the bare number with no
    // trailing space.
    return unit.ifEmpty { null }
  }

  fun formatValueWithUnit(value: Long): String {
    val unit = formatUnit(value)
    val buf = formatValue(value)
    if (unit != null) {
      return "$buf $unit"
    }
    return buf
  }

  companion object {
    fun fromGraph(graph: GoPprofGraph.Graph, @Nls sampleName: String, sampleUnit: String, total: Long): PprofValueMetric {
      val outputUnit = selectOutputUnit(graph, sampleUnit, total)
      return PprofValueMetric(sampleName, sampleUnit, outputUnit)
    }
  }
}
