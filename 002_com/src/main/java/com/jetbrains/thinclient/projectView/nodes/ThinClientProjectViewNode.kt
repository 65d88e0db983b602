package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.RdProjectViewItem
import com.jetbrains.thinclient.toolWindow.TreeNodeWithId

/** A node of the backend's project view; [virtualFile] is the frontend's file of the node, if it has one. */
class ThinClientProjectViewNode(project: Project, item: RdProjectViewItem, val virtualFile: VirtualFile? = null) :
  AbstractTreeNode<RdProjectViewItem>(project, item), TreeNodeWithId {
  override val id: Long? get() = value?.id?.toLong()

  /** What the backend tells of the node. */
  val descriptor: RdProjectViewItem? get() = value
}
