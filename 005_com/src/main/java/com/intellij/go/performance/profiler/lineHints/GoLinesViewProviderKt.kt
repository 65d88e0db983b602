/*
 * Display helpers for line hints: swaps the built-in samples-count metric for a labelled one and
 * resolves theme colors by name with a default.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.profiler.api.DefaultMetric
import com.intellij.profiler.api.SamplesCountMetric
import com.intellij.profiler.api.ValueMetric
import com.intellij.ui.JBColor
import java.awt.Color
import javax.swing.UIManager

/**
 * Built once, so every replacement returns this same instance.
 */
private val samplesMetric = DefaultMetric(GoPerformanceBundle.message("samples"))

internal fun replaceMetric(metric: ValueMetric): ValueMetric {
  if (metric == SamplesCountMetric) {
    return samplesMetric
  }
  else {
    return metric
  }
}

internal fun color(propertyName: String, defaultValue: Color): Color {
  return transform(JBColor.namedColor(propertyName, defaultValue))
}

private fun transform(color: Color): Color {
  // Registers the default value in UIManager when the named color is not defined there yet.
  if (color is JBColor) {
    val jbColor = color
    val propertyName = jbColor.name
    if (propertyName != null) {
      val value = jbColor.defaultColor
      if (value != null) {
        // Once stored, later calls find the key present and return the JBColor itself.
        if (UIManager.getColor(propertyName) == null) {
          UIManager.put(propertyName, value)
          return value
        }
      }
    }
  }
  return color
}
