/*
 * Breaks ties left by the wrapped tag comparator by descending absolute flat value; swapping b and
 * a puts flat -7 before flat 3.
 */
package com.intellij.go.performance.profiler.pprof

import kotlin.comparisons.compareValues

class GoPprofGraphSortTagsInlinedThenByDescendingClosure(private val previous: Comparator<GoPprofGraph.Tag>) : Comparator<GoPprofGraph.Tag> {
  override fun compare(a: GoPprofGraph.Tag, b: GoPprofGraph.Tag): Int {
    val previousCompare = previous.compare(a, b)
    if (previousCompare != 0) {
      return previousCompare
    }
    return compareValues(Math.abs(b.flat), Math.abs(a.flat))
  }
}
