/*
 * Defaults and a settings holder for graph node count, node and edge fractions, and a call-tree
 * switch.
 */
package com.intellij.go.performance.profiler.pprof

const val DEFAULT_NODE_COUNT: Int = 80
const val DEFAULT_NODE_FRACTION: Double = 0.005 // 0.5%
const val DEFAULT_EDGE_FRACTION: Double = 0.001 // 0.1%

data class GoGraphSettings(
  val nodeCount: Int = DEFAULT_NODE_COUNT,
  val nodeFraction: Double = DEFAULT_NODE_FRACTION,
  val edgeFraction: Double = DEFAULT_EDGE_FRACTION,
  val callTree: Boolean = false,
) {
  companion object {
    /**
     * Shared instance built entirely from the defaults above.
     */
    val DEFAULT: GoGraphSettings = GoGraphSettings()
  }
}
