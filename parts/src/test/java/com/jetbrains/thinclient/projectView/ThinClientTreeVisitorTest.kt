package com.jetbrains.thinclient.projectView

import com.intellij.ui.tree.AsyncTreeModel
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.codeWithMe.model.RdProjectViewItem
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import host.Host
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class ThinClientTreeVisitorTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the visitor follows the backend's parents down to the node and finds no node the backend lacks`() {
    val project = Host.openProject(dir)
    val pane = RdProjectViewAsyncPane("remote", "Remote", 0)
    listOf(RdProjectViewItem(1, null, "project"), RdProjectViewItem(2, 1, "src"), RdProjectViewItem(3, 2, "main.go"),
           RdProjectViewItem(4, 1, "docs"), RdProjectViewItem(5, 4, "main.go")).forEach { pane.items[it.id] = it }
    val model = AsyncTreeModel(ThinClientTreeModel(ThinClientProjectViewPaneBinding(project, pane)), true) {}
    val path = model.accept(ThinClientTreeVisitor(pane, 3), true).blockingGet(1000)!!
    assertEquals(listOf(1, 2, 3), path.path.drop(1).map { (it as ThinClientProjectViewNode).id!!.toInt() })
    assertNull(model.accept(ThinClientTreeVisitor(pane, 9), true).blockingGet(1000))
  }
}
