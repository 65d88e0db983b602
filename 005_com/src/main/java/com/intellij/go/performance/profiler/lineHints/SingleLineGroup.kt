package com.intellij.go.performance.profiler.lineHints

class SingleLineGroup(val lines: List<LineInfo>) {
  init {
    // An empty list is rejected because maxBy would throw on it.
    check(lines.isNotEmpty())
  }

  val totalHits: Long get() = lines.sumOf { it.hits }

  val significantLine: LineInfo get() = lines.maxBy { it.hits }
}
