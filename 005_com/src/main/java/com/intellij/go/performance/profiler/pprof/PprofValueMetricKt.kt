@file:JvmName("PprofValueMetricKt")

package com.intellij.go.performance.profiler.pprof

/**
 * Picks the unit used to display the graph values, based on the smallest node value and the total.
 */
internal fun selectOutputUnit(graph: GoPprofGraph.Graph, sampleUnit: String, total: Long): String {
  if (graph.nodes.isEmpty()) {
    return sampleUnit
  }

  var minValue = 0L
  for (n in graph.nodes) {
    // Nodes with zero flat value fall back to cum, so callers-only nodes still set the scale.
    var v = Math.abs(n.flat)
    if (v == 0L) {
      v = Math.abs(n.cum)
    }
    if (v > 0 && (minValue == 0L || v < minValue)) {
      minValue = v
    }
  }
  val maxValue = total
  // If every node is zero, the total sets the unit.
  if (minValue == 0L) {
    minValue = maxValue
  }
  val minUnit = GoPprofMeasurement.scale(minValue, sampleUnit, "minimum").second
  val maxUnit = GoPprofMeasurement.scale(maxValue, sampleUnit, "minimum").second
  var output = minUnit
  // When the smallest value is under 1% of the total and units differ, the unit is chosen for 100
  // × minimum; e.g. min 5 and total 1000 scale 500.
  if (minUnit != maxUnit && minValue * 100 < maxValue) {
    // Minimum is significantly smaller than maximum. Pick a smaller unit.
    output = GoPprofMeasurement.scale(100 * minValue, sampleUnit, "minimum").second
  }

  // An empty scaled unit falls back to the sample unit.
  return output.ifEmpty {
    sampleUnit
  }
}
