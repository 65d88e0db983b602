/*
 * Computes a node's flat amount: its stored value minus the sum of its direct children's values,
 * with missing data counted as 0, so 100 with children 30 and 50 gives 20.
 */
@file:JvmName("GoCallTreeColumnKt")

package com.intellij.go.performance.profiler.viewer.tree

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.CallWithValue

internal fun getFlat(node: CallTreeNode<out BaseCallStackElement?>): Long {
  val cumValue = (node.getData() as? CallWithValue)?.value ?: 0L
  val childrenSum = node.children.sumOf { (it.getData() as? CallWithValue)?.value ?: 0L }

  return cumValue - childrenSum
}
