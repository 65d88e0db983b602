package com.selradex.refactor

import host.Host
import host.Launcher
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class GoImplementMethodsHandlerTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `implement methods offers a new type, then asks for the interface and finds none the stand-in could parse`() {
    Files.writeString(dir.resolve("main.go"), "package main\n\ntype Server struct{}\n")
    val project = Host.openProject(dir)
    try {
      Host.answers.addLast("main.go")
      assertTrue(Launcher.perform(project, "OpenFile"))
      // The Go front end stand-in gives the file no type specs: the type chooser holds only "create a new type".
      Host.answers.addLast("0")
      Host.answers.addLast("Reader")
      assertTrue(Launcher.perform(project, "ImplementMethods"))
      Host.awaitIdle()
      assertTrue(Host.shown.any { it.startsWith("asked: choose one of [") }, Host.shown.toString())
      assertTrue(Host.shown.any { it.contains("nothing found for 'Reader'") }, Host.shown.toString())
    }
    finally {
      Host.answers.clear()
    }
  }
}
