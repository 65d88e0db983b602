package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import com.intellij.ui.tree.TreeVisitor
import org.jetbrains.concurrency.Promise
import javax.swing.tree.TreePath

/** Selects a file in the pane: the node whose path is the file's. */
class ThinClientProjectViewSelectInTarget(private val pane: ThinClientProjectViewPane) {
  fun selectIn(project: Project, file: VirtualFile, requestFocus: Boolean): Promise<TreePath?> {
    val item = pane.binding.model.items.values.firstOrNull { it.name == file.name && pathOf(it.id).endsWith(file.path) }
    return pane.select(item?.id ?: -1, requestFocus)
  }

  private fun pathOf(id: Int): String {
    val items = pane.binding.model.items
    return generateSequence(items[id]) { it.parentId?.let(items::get) }.toList().reversed().joinToString("/") { it.name }
  }

  override fun toString(): String = pane.title

  @Suppress("unused")
  private fun visitor(node: ThinClientProjectViewNode): TreeVisitor = ThinClientTreeVisitor(pane.binding.model, node.id!!.toInt())
}
