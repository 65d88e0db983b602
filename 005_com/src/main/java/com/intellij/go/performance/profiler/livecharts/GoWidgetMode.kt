package com.intellij.go.performance.profiler.livecharts

import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector

/** Settings of the Go profiler widget shown in the Run tool window. */
internal object GoWidgetMode {
  /** Origin of the run widget. */
  val origin: ProfilerUsageTriggerCollector.RunWidgetOrigin = ProfilerUsageTriggerCollector.RunWidgetOrigin.RUN

  /**
   * Share of the splitter not given to the default proportion; the default
   * proportion is its complement.
   */
  private const val PROPORTION: Float = 0.33f

  /** Key under which the widget splitter proportion is stored. */
  fun proportionKey(): String = "GoProfiler.RunWidget.Splitter.Proportion.Run"

  /**
   * With PROPORTION 0.33 the default proportion is 0.67.
   */
  fun defaultProportion(): Float = 1f - PROPORTION
}
