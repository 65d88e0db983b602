/*
 * Helpers for line hints: pick a tooltip message key from the metric's unit, build a non-modal
 * popup sized to its component, and compute squared point distance.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.go.performance.profiler.pprof.GoPprofMeasurement
import com.intellij.go.performance.profiler.pprof.PprofValueMetric
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupFactory
import java.awt.Point
import javax.swing.JComponent

internal fun LinesGroup.getTooltipHintKey(): String {
  // Time is checked before memory; a non-PprofValueMetric or a null unit falls through to the
  // count key.
  return when {
    (metric as? PprofValueMetric)?.unit?.let { GoPprofMeasurement.isTimeUnit(it) } == true -> "line.tooltip.hint.time"
    (metric as? PprofValueMetric)?.unit?.let { GoPprofMeasurement.isMemoryUnit(it) } == true -> "line.tooltip.hint.memory"
    else -> "line.tooltip.hint.count"
  }
}

internal fun createPopup(component: JComponent): JBPopup {
  return JBPopupFactory.getInstance().createComponentPopupBuilder(component, null)
    .setCancelOnClickOutside(false)
    .setCancelOnOtherWindowOpen(true)
    .setShowShadow(true)
    .setShowBorder(false)
    .createPopup()
    .apply {
      setSize(component.preferredSize)
    }
}

/**
 * Skipping the square root keeps integer math, e.g. (0,0) to (3,4) gives 25.
 */
internal infix fun Point.squareDistance(other: Point): Int {
  return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y)
}
