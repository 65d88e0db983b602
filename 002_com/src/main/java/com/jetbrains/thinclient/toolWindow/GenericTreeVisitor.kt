package com.jetbrains.thinclient.toolWindow

import com.intellij.ui.tree.TreeVisitor
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreePath

/**
 * Finds the node [id] in a tree whose nodes hold the backend's node ids: a path is followed while its last node is
 * the target or one of its ancestors, which [parentOf] names.
 */
open class GenericTreeVisitor(private val id: Int, private val parentOf: (Int) -> Int?) : TreeVisitor {
  private val ancestors: Set<Int> by lazy {
    generateSequence(parentOf(id)) { parentOf(it) }.take(MAX_DEPTH).toSet()
  }

  override fun visit(path: TreePath): TreeVisitor.Action {
    val nodeId = idOf(path.lastPathComponent) ?: return TreeVisitor.Action.CONTINUE
    return when {
      nodeId == id -> TreeVisitor.Action.INTERRUPT
      nodeId in ancestors -> TreeVisitor.Action.CONTINUE
      else -> TreeVisitor.Action.SKIP_CHILDREN
    }
  }

  /** The backend's id of a tree node; null for a node that stands for none (the root). */
  protected open fun idOf(node: Any): Int? = when (node) {
    is Int -> node
    is TreeNodeWithId -> node.id?.toInt()
    is DefaultMutableTreeNode -> node.userObject as? Int
    else -> null
  }

  private companion object {
    const val MAX_DEPTH = 1000
  }
}

/** A tree node that stands for a backend node; [id] is the backend's id, null for none. */
interface TreeNodeWithId {
  val id: Long?
}
