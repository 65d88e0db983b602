package com.selradex.inspections

import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.ui.EditorNotificationPanel
import com.intellij.ui.EditorNotifications
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.Container
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JButton
import javax.swing.SwingUtilities

class GoFileTooBigNotificationProviderTest {
  @TempDir
  lateinit var dir: Path

  private fun buttons(component: Container): List<JButton> =
    component.components.flatMap { if (it is JButton) listOf(it) else if (it is Container) buttons(it) else emptyList() }

  @Test
  fun `a Go file over the host's size limit gets a banner whose action forces its inspections`() {
    val big = Files.writeString(dir.resolve("big.go"), "package main\n" + "// filler\n".repeat(260_000))
    Files.writeString(dir.resolve("small.go"), "package main\n")
    val project = host.Host.openProject(dir)
    val file = LocalFileSystem.getInstance().findFileByNioFile(big)!!
    val small = LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("small.go"))!!
    val editors = FileEditorManager.getInstance(project)
    val editor = editors.openFile(file, true).single()
    val smallEditor = editors.openFile(small, true).single()
    val notifications = EditorNotifications.getInstance(project)
    SwingUtilities.invokeAndWait {
      notifications.updateNotifications(file)
      notifications.updateNotifications(small)
    }
    assertEquals(emptyList<Any>(), notifications.getPanels(smallEditor))
    val panel = notifications.getPanels(editor).single() as EditorNotificationPanel
    assertTrue(panel.text.contains("Inspections are off"), panel.text)

    SwingUtilities.invokeAndWait { buttons(panel).single { it.text == "Run inspections anyway" }.doClick() }
    assertEquals(emptyList<Any>(), notifications.getPanels(editor))
  }

  @Test
  fun `opening a big Go file from the launcher shows its banner`() {
    Files.writeString(dir.resolve("big.go"), "package main\n" + "// filler\n".repeat(260_000))
    val project = host.Host.openProject(dir)
    val before = host.Host.shown.size
    host.Host.answers.addLast("big.go")
    assertTrue(host.Launcher.perform(project, "OpenFile"))
    host.Host.awaitIdle()
    assertTrue(host.Host.shown.drop(before).any { it.startsWith("banner in big.go: ") && "Inspections are off" in it })
  }
}
