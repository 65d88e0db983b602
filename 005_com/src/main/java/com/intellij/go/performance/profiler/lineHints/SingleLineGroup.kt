package com.intellij.go.performance.profiler.lineHints

class SingleLineGroup(val lines: List<LineInfo>) {
  init {
    // An empty list is rejected because maxOf and maxBy would throw on it.
    check(lines.isNotEmpty())
  }

  val totalHits: Long get() = lines.maxOf { it.hits }

  val significantLine: LineInfo get() = lines.maxBy { it.hits }
}
