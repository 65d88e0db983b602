package com.intellij.go.linter.fmt

import com.intellij.go.linter.GoLinterExecutableService
import com.intellij.go.linter.GoLinterSettings
import com.intellij.go.linter.form.GoLinterList
import com.intellij.go.linter.standInLinter
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import host.Host
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

// Saving a Go file pipes its text through `golangci-lint fmt --stdin` and replaces the document with the answer.
class GoLinterFmtFormattingServiceTest {
  private val unformatted = "package main\nfunc  main( ) {  println(1)}\n"

  private fun project(dir: Path, executable: Path): Project {
    val project = Host.openProject(dir)
    service<GoLinterList>().add(standInLinter(), "2.1.6")
    project.service<GoLinterExecutableService>().path = executable
    project.service<GoLinterFmtOnSaveSettings>().enabledOnSave = true
    return project
  }

  /** Saves [text] as main.go; the file's text afterwards. */
  private fun save(dir: Path, text: String): String {
    val file = LocalFileSystem.getInstance().findFileByNioFile(Files.writeString(dir.resolve("main.go"), ""))!!
    val document = FileDocumentManager.getInstance().getDocument(file)!!
    document.setText(text)
    FileDocumentManager.getInstance().saveDocument(document)
    assertEquals(document.text, Files.readString(dir.resolve("main.go")))
    return document.text
  }

  private fun notified(from: Int) = Host.shown.drop(from).filter { it.startsWith("notification") }

  @Test
  fun `saving formats the Go file with the enabled formatters`(@TempDir dir: Path) {
    val project = project(dir, standInLinter())
    assertEquals("package main\n\nfunc main() { println(1) }\n", save(dir, unformatted))

    project.service<GoLinterFmtOnSaveSettings>().enabledOnSave = false
    assertEquals(unformatted, save(dir, unformatted), "format on save is off")
  }

  @Test
  fun `a failing run, a missing binary and an empty answer leave the text and are reported`(@TempDir dir: Path) {
    val project = project(dir, standInLinter())
    val broken = "package main\nfunc main( {\n"
    var shown = Host.shown.size
    assertEquals(broken, save(dir, broken))
    assertTrue(notified(shown).single().contains("golangci-lint fmt failed on main.go: stdin:2:13: expected ')'"), notified(shown).toString())

    GoLinterSettings.getInstance(project).enabledFormatters = mutableListOf("gofmt", "nosuch")
    shown = Host.shown.size
    assertEquals(unformatted, save(dir, unformatted))
    assertTrue(notified(shown).single().contains("unknown formatters: [nosuch]"))

    val missing = dir.resolve("bin/golangci-lint")
    project.service<GoLinterExecutableService>().path = missing
    service<GoLinterList>().add(missing, "2.1.6")
    shown = Host.shown.size
    assertEquals(unformatted, save(dir, unformatted))
    assertTrue(notified(shown).single().contains("golangci-lint fmt exited with code -1"), notified(shown).toString())

    // an answer without text would wipe the file
    val silent = Files.writeString(dir.resolve("silent"), "#!/bin/sh\ncat > /dev/null\n")
    silent.toFile().setExecutable(true)
    project.service<GoLinterExecutableService>().path = silent
    service<GoLinterList>().add(silent, "2.1.6")
    shown = Host.shown.size
    assertEquals(unformatted, save(dir, unformatted))
    assertTrue(notified(shown).single().contains("golangci-lint fmt returned no text"))
  }
}
