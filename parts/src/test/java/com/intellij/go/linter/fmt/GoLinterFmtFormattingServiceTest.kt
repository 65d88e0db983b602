package com.intellij.go.linter.fmt

import com.intellij.go.linter.GoLinterExecutableService
import com.intellij.go.linter.form.GoLinterList
import com.intellij.go.linter.standInLinter
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.vfs.LocalFileSystem
import host.Host
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

// Saving a Go file hands its text to `golangci-lint fmt --stdin`, run with the Go SDK's environment; that environment
// is behind the Go plug-in's licence check, so formatting stops there and the file is saved as it is.
class GoLinterFmtFormattingServiceTest {
  private val unformatted = "package main\nfunc  main( ) {  println(1)}\n"

  /** Saves [text] as main.go; the notifications shown meanwhile. */
  private fun save(dir: Path, text: String): List<String> {
    val file = LocalFileSystem.getInstance().findFileByNioFile(Files.writeString(dir.resolve("main.go"), ""))!!
    val document = FileDocumentManager.getInstance().getDocument(file)!!
    document.setText(text)
    val shown = Host.shown.size
    FileDocumentManager.getInstance().saveDocument(document)
    assertEquals(text, document.text)
    assertEquals(text, Files.readString(dir.resolve("main.go")))
    return Host.shown.drop(shown).filter { it.startsWith("notification") }
  }

  @Test
  fun `format on save runs for v2 binaries only and stops at the licence check`(@TempDir dir: Path) {
    val project = Host.openProject(dir)
    service<GoLinterList>().add(standInLinter(), "2.1.6")
    project.service<GoLinterExecutableService>().path = standInLinter()
    assertEquals(emptyList<String>(), save(dir, unformatted), "format on save is off")

    project.service<GoLinterFmtOnSaveSettings>().enabledOnSave = true
    val stopped = save(dir, unformatted).single()
    assertTrue(stopped.contains("golangci-lint fmt: This plug-in runs only in a licensed product"), stopped)

    val v1 = standInLinter(dir.resolve("v1"), "1.64.8")
    service<GoLinterList>().add(v1, "1.64.8")
    project.service<GoLinterExecutableService>().path = v1
    assertEquals(emptyList<String>(), save(dir, unformatted), "a v1 binary has no fmt command")
  }
}
