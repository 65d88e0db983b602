/*
 * Defines the call tree table's columns as a sealed set, each turning a CallTreeNode into the
 * value shown for it. Amount columns read the node's CallWithValue value; the flat columns
 * subtract the children's values through getFlat. Percent columns pass that amount to
 * calculateFraction, which divides it by the root total or by the parent's value, depending on a
 * user setting.
 */
package com.intellij.go.performance.profiler.viewer.tree

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.viewer.GoProfilerUISettings
import com.intellij.go.performance.profiler.viewer.common.ColumnMetadata
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.CallWithValue
import com.intellij.ui.treeStructure.treetable.TreeTableModel
import org.jetbrains.annotations.Nls
import javax.swing.SwingConstants

sealed class GoCallTreeColumn<out T>(
  val displayName: @Nls String,
  val type: Class<*>,
  override val alignment: Int? = null,
  override val tooltip: @Nls String? = null
) : ColumnMetadata {

  companion object {
    /**
     * Built once, so one shared instance of each column kind is used, with Function first and the
     * four numeric columns after it.
     */
    val ALL_COLUMNS: List<GoCallTreeColumn<*>> = listOf(Function(), Flat(), FlatPercent(), Cumulative(), CumulativePercent())

    /**
     * A zero value gives 0.0 and the root gives 1.0. For example, 25 under a parent valued 100
     * gives 0.25, and with percent-of-root on and a root total of 400 it gives 0.0625.
     */
    private fun calculateFraction(node: CallTreeNode<out BaseCallStackElement?>, nodeValue: Long): Double {
      if (nodeValue == 0L) return 0.0
      val parent = node.parent ?: return 1.0 // root node

      // The setting is read on every call, so toggling it changes results without rebuilding the
      // columns.
      return if ((GoProfilerUISettings.getInstance().state.callTreeState.showPercentsOfRoot)) {
        val rootTotal = valueOrSumOfChildren(getRoot(node))
        if (rootTotal > 0) (nodeValue.toDouble() / rootTotal.toDouble()) else 0.0
      }
      else {
        // A parent with no data is treated as the root. A parent whose data isn't a CallWithValue
        // divides by 1, so the raw value comes back unchanged.
        val parentValue = if ((parent.getData() == null)) valueOrSumOfChildren(
          getRoot(node)
        )
        else (parent.getData() as? CallWithValue)?.value ?: 1L
        if (parentValue > 0) (nodeValue.toDouble() / parentValue.toDouble()) else 0.0
      }
    }

    /**
     * When a node carries no CallWithValue, the sum of its direct children's values stands in as
     * its total, so children of 30 and 70 give 100.
     */
    private fun valueOrSumOfChildren(node: CallTreeNode<out BaseCallStackElement?>): Long {
      val value = (node.getData() as? CallWithValue)?.value
      if (value != null) return value

      return node.children.sumOf { (it.getData() as? CallWithValue)?.value ?: 0L }
    }

    /**
     * Walks parent links upward, costing one step per level on each fraction computed.
     */
    private fun getRoot(node: CallTreeNode<out BaseCallStackElement?>): CallTreeNode<out BaseCallStackElement?> {
      var current = node
      while (current.parent != null) {
        current = current.parent!!
      }
      return current
    }
  }

  /**
   * Only Function can return null; the numeric columns count missing data as 0.
   */
  abstract fun getValue(node: CallTreeNode<out BaseCallStackElement?>): T?

  class Function : GoCallTreeColumn<BaseCallStackElement?>(
    GoPerformanceBundle.message("go.profiler.viewer.column.function"),
    TreeTableModel::class.java,
    null,
    null
  ) {
    override fun getValue(node: CallTreeNode<out BaseCallStackElement?>): BaseCallStackElement? {
      return (node.getData() as? CallWithValue)?.call
    }
  }

  class Flat : GoCallTreeColumn<Long>(
    GoPerformanceBundle.message("go.profiler.viewer.column.flat"),
    Long::class.javaPrimitiveType!!,
    SwingConstants.RIGHT,
    GoPerformanceBundle.message("go.profiler.viewer.column.flat.tooltip")
  ) {
    override fun getValue(node: CallTreeNode<out BaseCallStackElement?>): Long = getFlat(node)
  }

  class FlatPercent : GoCallTreeColumn<Double>(
    GoPerformanceBundle.message("go.profiler.viewer.column.flat.percent"),
    Double::class.javaPrimitiveType!!,
    SwingConstants.RIGHT,
    GoPerformanceBundle.message("go.profiler.viewer.column.flat.percent.tooltip")
  ) {
    override fun getValue(node: CallTreeNode<out BaseCallStackElement?>): Double {
      return calculateFraction(node, getFlat(node))
    }
  }

  class Cumulative : GoCallTreeColumn<Long>(
    GoPerformanceBundle.message("go.profiler.viewer.column.cum"),
    Long::class.javaPrimitiveType!!,
    SwingConstants.RIGHT,
    GoPerformanceBundle.message("go.profiler.viewer.column.cum.tooltip")
  ) {
    override fun getValue(node: CallTreeNode<out BaseCallStackElement?>): Long {
      // Returns the stored value as is, while Flat derives its value by subtracting the children's
      // values from it.
      return (node.getData() as? CallWithValue)?.value ?: 0L
    }
  }

  class CumulativePercent : GoCallTreeColumn<Double>(
    GoPerformanceBundle.message("go.profiler.viewer.column.cum.percent"),
    Double::class.javaPrimitiveType!!,
    SwingConstants.RIGHT,
    GoPerformanceBundle.message("go.profiler.viewer.column.cum.percent.tooltip")
  ) {
    override fun getValue(node: CallTreeNode<out BaseCallStackElement?>): Double {
      val cumValue = (node.getData() as? CallWithValue)?.value ?: 0L
      return calculateFraction(node, cumValue)
    }
  }
}
