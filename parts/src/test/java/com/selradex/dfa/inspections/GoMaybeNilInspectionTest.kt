package com.selradex.dfa.inspections

import host.Host
import host.Launcher
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class GoMaybeNilInspectionTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the registered maybe-nil inspection runs on the Go files of the project`() {
    Files.writeString(dir.resolve("main.go"), "package main\n\ntype T struct{ x int }\n\nfunc f() *T { return nil }\n\nfunc g() int {\n\tt := f()\n\treturn t.x\n}\n")
    val project = Host.openProject(dir)

    assertTrue(Launcher.perform(project, "InspectCode"))
    // The Go front end is a stand-in that parses no Go, so the file holds no functions to analyse.
    assertTrue(Host.shown.contains("GoMaybeNil: 1 file(s) inspected, 0 problem(s)"), Host.shown.toString())
  }
}
