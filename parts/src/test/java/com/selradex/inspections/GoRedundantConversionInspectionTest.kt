package com.selradex.inspections

import host.Host
import host.Launcher
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class GoRedundantConversionInspectionTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the registered inspection runs on the Go files of the project`() {
    Files.writeString(dir.resolve("main.go"), "package main\n\nfunc f(x int) int {\n\treturn int(x)\n}\n")
    val project = Host.openProject(dir)

    assertTrue(Launcher.perform(project, "InspectCode"))
    // The Go front end is a stand-in that parses no Go, so the file holds no conversions to report.
    assertTrue(Host.shown.contains("GoRedundantConversion: 1 file(s) inspected, 0 problem(s)"), Host.shown.toString())
  }
}
