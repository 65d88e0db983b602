/*
 * Adapts a profiler call tree into a read-only tree-table model. Tree methods walk CallTreeNode
 * children, while column names, classes and cell values come from GoCallTreeColumn.ALL_COLUMNS by
 * index. Edit and listener methods do nothing, so the view never gets change events.
 */
package com.intellij.go.performance.profiler.viewer.tree

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.RichCallTreeModel
import com.intellij.ui.treeStructure.treetable.TreeTableModel
import javax.swing.JTree
import javax.swing.event.TreeModelListener
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreePath

class GoCallTreeTableModel(callTreeModel: RichCallTreeModel<BaseCallStackElement>) : TreeTableModel {
  private val root = callTreeModel.callTree

  override fun getRoot(): Any = this.root
  /**
   * A parent that isn't a CallTreeNode gives a new empty placeholder node, but a bad index on a
   * real node still throws from get.
   */
  override fun getChild(parent: Any?, index: Int): Any = (parent as? CallTreeNode<*>)?.children?.get(index) ?: DefaultMutableTreeNode()
  override fun getChildCount(parent: Any?): Int = (parent as? CallTreeNode<*>)?.children?.size ?: 0
  override fun isLeaf(node: Any?): Boolean = (node as? CallTreeNode<*>)?.children?.isEmpty() ?: true
  /**
   * indexOf compares by equals, giving -1 when the child is absent or the parent isn't a
   * CallTreeNode.
   */
  override fun getIndexOfChild(parent: Any?, child: Any?): Int = ((parent as? CallTreeNode<*>)?.children?.indexOf(child))?: -1

  override fun getColumnCount(): Int = GoCallTreeColumn.ALL_COLUMNS.size
  override fun getColumnName(column: Int): String = GoCallTreeColumn.ALL_COLUMNS.getOrNull(column)?.displayName ?: ""
  /**
   * An out-of-range column gets an empty name and the Any class.
   */
  override fun getColumnClass(column: Int): Class<*> = GoCallTreeColumn.ALL_COLUMNS.getOrNull(column)?.type ?: Any::class.java

  override fun getValueAt(node: Any?, column: Int): Any? {
    // Placeholder nodes from getChild give null cells.
    val callTreeNode = node as? CallTreeNode<out BaseCallStackElement?> ?: return null
    return GoCallTreeColumn.ALL_COLUMNS.getOrNull(column)?.getValue(callTreeNode)
  }

  override fun isCellEditable(node: Any?, column: Int): Boolean = false

  override fun setValueAt(aValue: Any?, node: Any?, column: Int) {}

  override fun setTree(tree: JTree?) {}

  override fun valueForPathChanged(path: TreePath?, newValue: Any?) {}
  override fun addTreeModelListener(l: TreeModelListener?) {}
  override fun removeTreeModelListener(l: TreeModelListener?) {}
}
