package com.intellij.go.performance.profiler

/**
 * Describes where a profiler launch came from, used for statistics.
 */
enum class GoProfilerLaunchPlace {
  RUN_WIDGET,
  EDITOR_GUTTER,
  /**
   * Launches from the tool window start page.
   */
  TW_START_PAGE,
  TW_PROCESS_RERUN,
  /**
   * Rerun with profiler triggered from the Run tool window.
   */
  RUN_TW_RERUN_WITH_PROFILER
}
