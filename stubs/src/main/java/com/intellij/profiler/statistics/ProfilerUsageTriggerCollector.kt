package com.intellij.profiler.statistics

/** Host stand-in: the profiler's usage events. */
object ProfilerUsageTriggerCollector {
  /** Where the run console's profiler widget is shown. */
  enum class RunWidgetOrigin { RUN, DEBUG }
}
