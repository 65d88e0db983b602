package com.selradex.editor.marker

import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.selradex.intentions.generate.GoRunGenerateCommentIntention
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities
import kotlin.io.path.exists
import kotlin.io.path.writeText

/**
 * go generate runs one directive with the -run pattern the directive intention gives it; the registered file action
 * runs go generate on the open file through the Go SDK, which stays behind the licence check.
 */
class GoRunGenerateTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `go generate runs the directive the pattern names`() {
    val one = "//go:generate touch one.txt"
    dir.resolve("gen.go").writeText("package main\n\n$one\n//go:generate touch two.txt\n\nfunc main() {}\n")
    val process = ProcessBuilder("/usr/lib/go-1.19/bin/go", "generate", "-run", GoRunGenerateCommentIntention.directivePattern("$one  "), "gen.go")
      .directory(dir.toFile()).redirectErrorStream(true)
      .also { it.environment()["GOCACHE"] = dir.resolve(".cache").toString(); it.environment()["GO111MODULE"] = "off" }
      .start()
    process.waitFor(60, TimeUnit.SECONDS)
    assertEquals(0, process.exitValue(), process.inputStream.bufferedReader().readText())
    assertEquals(listOf(true, false), listOf(dir.resolve("one.txt").exists(), dir.resolve("two.txt").exists()))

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
