package com.intellij.go.performance.profiler.viewer

import com.intellij.go.performance.profiler.GoProfiles
import com.intellij.go.performance.profiler.GoProfilerViewerTab
import com.intellij.go.performance.profiler.parser.GoPprofParser
import com.intellij.go.performance.profiler.viewer.flame.GoFlameGraphComponent
import com.intellij.go.performance.profiler.viewer.graph.GoGraphComponent
import com.intellij.go.performance.profiler.viewer.top.GoTopComponent
import com.intellij.go.performance.profiler.viewer.tree.GoCallTreeComponent
import com.intellij.openapi.util.Disposer
import com.intellij.profiler.model.CallTreeNode
import com.intellij.ui.tabs.impl.JBTabsImpl
import host.Host
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.Container
import java.nio.file.Path
import javax.swing.JTable
import javax.swing.SwingUtilities

class GoProfilerDataComponentTest {
  @Test
  fun `a profile shows Top, Graph, Flame Graph and Call Tree views`(@TempDir dir: Path) {
    val project = Host.openProject(dir)
    val data = runBlocking { GoPprofParser().parse(GoProfiles.files.first) }
    val disposable = Disposer.newDisposable("test")
    lateinit var component: GoProfilerDataComponent
    SwingUtilities.invokeAndWait { component = data.createTopLevelComponent(project, disposable) as GoProfilerDataComponent }
    // the views fill in from the service's coroutines, which keep running: wait for what the checks read
    val deadline = System.currentTimeMillis() + 60_000
    fun filled(): Boolean {
      var ready = false
      SwingUtilities.invokeAndWait {
        ready = find<GoTopComponent>(component).any { top -> find<JTable>(top).any { it.rowCount > 0 } } &&
                find<GoFlameGraphComponent>(component).any { f -> f.flameGraphPanel.nodes().any() } &&
                find<GoCallTreeComponent>(component).any { it.treeTable.tree.rowCount > 0 } &&
                find<GoGraphComponent>(component).any { it.diagramBuilder.nodes().isNotEmpty() }
      }
      return ready
    }
    while (!filled() && System.currentTimeMillis() < deadline) Thread.sleep(100)
    val tabs = find<JBTabsImpl>(component).single()
    assertEquals(listOf("Top", "Graph", "Flame Graph", "Call Tree"), tabs.tabs.map { it.text })
    assertEquals(GoProfilerViewerTab.FLAME_GRAPH, component.currentViewerTab)

    val top = find<GoTopComponent>(component).single()
    val table = find<JTable>(top).single()
    val functions = (0 until table.rowCount).map { table.getValueAt(it, 5) }
    assertTrue("burn" in functions.joinToString(), "Top lists the busy function: $functions")

    val flame = find<GoFlameGraphComponent>(component).single()
    assertTrue(flame.flameGraphPanel.nodes().any { it.content.data?.call?.fullName() == "main.burn" })
    val callTree = find<GoCallTreeComponent>(component).single().treeTable
    assertNotNull((callTree.tree.getPathForRow(0).lastPathComponent as CallTreeNode<*>).data?.call, "the first row is a function")
    assertTrue(callTree.table.getValueAt(0, 0) as Long >= 0, "its flat time is not negative")
    val graph = find<GoGraphComponent>(component).single()
    assertTrue(graph.diagramBuilder.nodes().isNotEmpty())
    Disposer.dispose(disposable)
  }

  private inline fun <reified T> find(root: Container): List<T> = all(root).filterIsInstance<T>()

  private fun all(root: Container): List<java.awt.Component> = root.components.flatMap { c -> listOf(c) + (if (c is Container) all(c) else emptyList()) }
}
