/*
 * Colours flame-graph node backgrounds for the flame chart. A node gets yellow only when its data
 * is a Dummy whose parent holds a CallWithValue wrapping an UnknownCallStackElement. Every other
 * node, including ordinary frames, gets orange.
 */
package com.intellij.go.performance.profiler.viewer.flame

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.UnknownCallStackElement
import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.CallWithValue
import com.intellij.profiler.model.Dummy
import com.intellij.profiler.ui.BaseCallStackElementRenderer
import com.intellij.profiler.ui.flamegraph.FlameGraphBackgroundRenderer
import com.intellij.profiler.ui.flamegraph.FlameGraphNode
import com.intellij.ui.JBColor
import java.awt.Color

class GoFlameChartColorsRenderer(
  nodeTextRenderer: BaseCallStackElementRenderer,
  private val metric: ValueMetric,
) : FlameGraphBackgroundRenderer(nodeTextRenderer) {

  /**
   * No node is ever reported as fatal, whatever its content.
   */
  override fun isFatal(node: FlameGraphNode<CallTreeNode<BaseCallStackElement>>): Boolean {
    return false
  }

  override fun getColor(colorPaletteIndex: Int, node: FlameGraphNode<CallTreeNode<BaseCallStackElement>>): Color {
    // The parent test is null-safe: a root with no parent, or a parent whose data is not a
    // CallWithValue, makes the let result null or false, so the `== true` comparison falls through
    // to orange.
    return if (node.content.data is Dummy && node.content.parent?.let { (it.data as? CallWithValue<*>)?.call is UnknownCallStackElement } == true)
      // alternate shades so that neighbouring unknown frames stay distinguishable
      if (node.colorPaletteIndex.toInt().and(1) == 1)
        // The node's own palette index decides the shade. For example, index 3 has low bit 1 and
        // gets the darker yellow, while index 4 gets plain yellow.
        JBColor.YELLOW.darker()
      else
        JBColor.YELLOW
    else {
      JBColor.ORANGE
    }
  }
}
