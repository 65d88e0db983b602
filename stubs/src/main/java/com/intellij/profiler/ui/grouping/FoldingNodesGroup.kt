package com.intellij.profiler.ui.grouping

/** Host stand-in: call tree nodes shown folded together. */
interface FoldingNodesGroup<T> {
  val size: Int
  val isFolded: Boolean

  fun getExpandLabelText(): String
}
