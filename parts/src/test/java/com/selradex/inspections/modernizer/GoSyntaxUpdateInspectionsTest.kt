package com.selradex.inspections.modernizer

import host.Host
import host.Launcher
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class GoSyntaxUpdateInspectionsTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the registered modernizer inspections ask the Go SDK, which stays behind the licence check`() {
    Files.writeString(dir.resolve("main.go"), "package main\n\nfunc f() *int {\n\tx := 1\n\treturn &x\n}\n")
    val project = Host.openProject(dir)

    assertTrue(Launcher.perform(project, "InspectCode"))
    for (name in listOf("GoSimplifyWithNew", "GoReplaceNewLikeFunctionCall", "GoErrorsAsToAsType")) {
      assertTrue(Host.shown.any { it.startsWith("$name failed: ") && "licensed product" in it }, Host.shown.toString())
    }
  }
}
