package com.jetbrains.thinclient.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewItem
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.SwingUtilities
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

/** The tree of the backend's project view nodes: the children of a node are the items whose parent it is. */
class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  private val root = Any()
  private val listeners = mutableListOf<TreeModelListener>()
  private val nodes = HashMap<Int, ThinClientProjectViewNode>()

  private fun node(item: RdProjectViewItem) = nodes.getOrPut(item.id) { ThinClientProjectViewNode(binding.project, item) }

  private fun childrenOf(parent: Any): List<ThinClientProjectViewNode> {
    val parentId = if (parent === root) null else (parent as ThinClientProjectViewNode).value.id
    return binding.model.items.values.filter { it.parentId == parentId }.sortedBy { it.name }.map(::node)
  }

  override fun getRoot(): Any = root

  override fun getChild(parent: Any, index: Int): Any = childrenOf(parent)[index]

  override fun getChildCount(parent: Any): Int = childrenOf(parent).size

  override fun isLeaf(node: Any): Boolean = getChildCount(node) == 0

  override fun valueForPathChanged(path: TreePath, newValue: Any?) {}

  override fun getIndexOfChild(parent: Any, child: Any): Int = childrenOf(parent).indexOf(child)

  override fun addTreeModelListener(l: TreeModelListener) {
    listeners += l
  }

  override fun removeTreeModelListener(l: TreeModelListener) {
    listeners -= l
  }

  /** The backend's nodes changed: the whole tree is read again. */
  fun invalidate() {
    runOrInvokeLater {
      nodes.clear()
      val event = TreeModelEvent(this, TreePath(root))
      listeners.forEach { it.treeStructureChanged(event) }
    }
  }

  fun refresh(paths: List<TreePath>, structure: Boolean) {
    runOrInvokeLater {
      for (path in paths) {
        val event = TreeModelEvent(this, path)
        listeners.forEach { if (structure) it.treeStructureChanged(event) else it.treeNodesChanged(event) }
      }
    }
  }

  fun runOrInvokeLater(action: () -> Unit) {
    if (SwingUtilities.isEventDispatchThread()) action() else SwingUtilities.invokeLater(action)
  }
}
