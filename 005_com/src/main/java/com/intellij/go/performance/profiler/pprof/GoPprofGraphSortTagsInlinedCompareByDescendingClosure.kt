package com.intellij.go.performance.profiler.pprof

import kotlin.comparisons.compareValues

// Orders tags by descending absolute cumulative value; all tags compare equal when flat tags are requested.
class GoPprofGraphSortTagsInlinedCompareByDescendingClosure(private val flatTags: Boolean) : Comparator<GoPprofGraph.Tag> {

  /**
   * Arguments are swapped so larger absolute cumulative values sort first; with flat tags both
   * sides are null and compare as zero.
   */
  override fun compare(a: GoPprofGraph.Tag, b: GoPprofGraph.Tag) = compareValues(
    if (flatTags) null else Math.abs(b.cum),
    if (flatTags) null else Math.abs(a.cum)
  )
}
