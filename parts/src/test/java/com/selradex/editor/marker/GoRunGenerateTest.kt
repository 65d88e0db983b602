package com.selradex.editor.marker

import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.vfs.LocalFileSystem
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import javax.swing.SwingUtilities
import kotlin.io.path.writeText

/** The registered file action runs go generate on the open file through the Go SDK, which stays behind the licence check. */
class GoRunGenerateTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `go generate on the open file stops at the licence check`() {
    dir.resolve("gen.go").writeText("package main\n\n//go:generate touch one.txt\n\nfunc main() {}\n")
    val project = host.Host.openProject(dir)
    val file = LocalFileSystem.getInstance().refreshAndFindFileByNioFile(dir.resolve("gen.go"))!!
    SwingUtilities.invokeAndWait { FileEditorManager.getInstance(project).openFile(file, true) }
    host.Host.shown.clear()
    host.Launcher.perform(project, "GoGenerateFileAction")
    host.Host.awaitIdle()
    assertTrue(host.Host.shown.any { it.startsWith("notification [ERROR] go generate gen.go: This plug-in runs only in a licensed product") },
               host.Host.shown.toString())
  }
}
