/*
 * Hits for one source line, its share of its function, and callees.
 */
package com.intellij.go.performance.profiler.lineHints

class LineInfo(
  val hits: Long,
  val parentPercent: Float,
  val parentFunction: String,
  val children: List<GoCalleeWithHits>,
)
