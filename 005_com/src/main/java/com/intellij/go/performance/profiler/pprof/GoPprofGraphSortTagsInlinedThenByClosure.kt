/*
 * Breaks ties left by the wrapped tag comparator by ascending tag name, so the wrapped order
 * always takes precedence.
 */
package com.intellij.go.performance.profiler.pprof

import kotlin.comparisons.compareValues

class GoPprofGraphSortTagsInlinedThenByClosure(private val previous: Comparator<GoPprofGraph.Tag>) : Comparator<GoPprofGraph.Tag> {
  override fun compare(a: GoPprofGraph.Tag, b: GoPprofGraph.Tag): Int {
    val previousCompare = previous.compare(a, b)
    if (previousCompare != 0) {
      return previousCompare
    }
    return compareValues(a.name, b.name)
  }
}
