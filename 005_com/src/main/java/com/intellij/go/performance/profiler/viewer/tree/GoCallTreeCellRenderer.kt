/*
 * Draws a call tree cell by passing the node's call, when it is a BaseCallStackElement, to the
 * base renderer, which appends its styled text to this renderer.
 */
package com.intellij.go.performance.profiler.viewer.tree

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.CallWithValue
import com.intellij.profiler.ui.BaseCallStackElementRenderer
import com.intellij.ui.ColoredTreeCellRenderer

import javax.swing.JTree

internal class GoCallTreeCellRenderer(private val baseRenderer: BaseCallStackElementRenderer) : ColoredTreeCellRenderer() {
  override fun customizeCellRenderer(
    tree: JTree,
    value: Any?,
    selected: Boolean,
    expanded: Boolean,
    leaf: Boolean,
    row: Int,
    hasFocus: Boolean
  ) {
    // Values that are not call tree nodes leave the cell empty.
    if (value !is CallTreeNode<*>) return

    // A node without data yields a null call, so nothing is drawn.
    val call = (value.data as CallWithValue<*>?)?.call
    if (call is BaseCallStackElement) {
      baseRenderer.appendStackElementInRenderer(call, this, tree, selected)
    }
  }
}
