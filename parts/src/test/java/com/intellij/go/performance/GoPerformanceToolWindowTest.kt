package com.intellij.go.performance

import com.intellij.go.performance.profiler.GoProfiles
import com.intellij.go.performance.profiler.viewer.GoProfilerDataComponent
import com.intellij.openapi.wm.ToolWindowManager
import host.Host
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.Container
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JButton
import javax.swing.SwingUtilities

class GoPerformanceToolWindowTest {
  private fun Container.button(text: String): JButton? =
    components.firstNotNullOfOrNull { (it as? JButton)?.takeIf { b -> b.text == text } ?: (it as? Container)?.button(text) }

  /** The Home tab's Import button opens a chosen profile as a tab with the four views; an empty file gives the parser's error. */
  @Test
  fun `import from the home tab opens the profile views`(@TempDir dir: Path) {
    val (cpu, _) = GoProfiles.files
    val empty = Files.createFile(dir.resolve("empty.pprof"))
    val project = Host.openProject(dir)
    val window = ToolWindowManager.getInstance(project).getToolWindow(GoPerformanceToolWindowFactory.TOOL_WINDOW_ID)!!
    val home = window.contentManager.contents.single()
    val import = home.component.button(GoPerformanceBundle.message("go.profiler.tool.window.import"))!!

    Host.answers.addLast(cpu.toString())
    SwingUtilities.invokeAndWait { import.doClick() }
    val deadline = System.currentTimeMillis() + 60_000
    while (window.contentManager.contentCount < 2 && System.currentTimeMillis() < deadline) Thread.sleep(100)
    val opened = window.contentManager.contents.last()
    assertEquals(cpu.fileName.toString(), opened.displayName)
    assertTrue(opened.component is GoProfilerDataComponent)
    assertTrue(Host.shown.containsAll(listOf("tab 'Top' added", "tab 'Graph' added", "tab 'Flame Graph' added", "tab 'Call Tree' added")))

    Host.answers.addLast(empty.toString())
    SwingUtilities.invokeAndWait { import.doClick() }
    while (Host.notifications.none { it.content.contains("empty") } && System.currentTimeMillis() < deadline) Thread.sleep(100)
    assertTrue(Host.notifications.any { it.content.contains("the file is empty") })
    assertEquals(2, window.contentManager.contentCount, "a file that cannot be read opens no tab")
  }
}
