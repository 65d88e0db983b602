package com.intellij.go.performance.profiler

/**
 * Identifies a viewer tab of a profiler snapshot.
 */
enum class GoProfilerViewerTab {
  /**
   * Tabs are listed in viewer order.
   */
  FLAME_GRAPH,
  CALL_TREE,
  TOP,
  GRAPH
}
