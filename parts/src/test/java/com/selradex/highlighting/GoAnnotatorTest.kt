package com.selradex.highlighting

import host.Host
import host.Launcher
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class GoAnnotatorTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the annotator registered for Go is created when a Go file is highlighted and stops at the licence check`() {
    Files.writeString(dir.resolve("main.go"), "package main\n\nfunc main() {\n\tcontinue\n}\n")
    val project = Host.openProject(dir)

    assertTrue(Host.extensionRecords("com.intellij.annotator").any {
      it.attributes["language"] == "go" && it.attributes["implementationClass"] == GoAnnotator::class.java.name
    })
    assertTrue(Launcher.perform(project, "HighlightFiles"))
    assertTrue(Host.shown.contains("go annotators failed: This plug-in runs only in a licensed product; the host stand-in is not one"),
               Host.shown.toString())
  }
}
