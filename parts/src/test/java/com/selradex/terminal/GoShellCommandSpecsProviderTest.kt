package com.selradex.terminal

import host.Host
import host.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

// The go command's completion spec, as the terminal asks the registered spec provider through the launcher's completion action.
class GoShellCommandSpecsProviderTest {
  @TempDir
  lateinit var dir: Path

  private fun complete(line: String): List<String> {
    val project = Host.openProject(dir)
    val before = Host.shown.size
    Host.answers.addLast(line)
    assertTrue(Launcher.perform(project, "Terminal.Complete"))
    return Host.shown.drop(before + 1).map { it.removePrefix("terminal: ").substringBefore("  - ") }
  }

  @Test
  fun `go subcommands, their subcommands, options and arguments`() {
    Files.createDirectories(dir.resolve("cmd"))
    Files.writeString(dir.resolve("main.go"), "package main\n")
    Files.writeString(dir.resolve("_skip.go"), "package main\n")
    Files.writeString(dir.resolve("notes.txt"), "")

    val go = complete("go ")
    for (command in listOf("help", "tool", "telemetry", "mod", "doc", "build", "vet", "test", "run", "env", "version", "work")) {
      assertTrue(command in go, "$command in $go")
    }
    assertEquals(listOf("tidy"), complete("go mod t"))
    assertEquals(listOf("off", "local", "on"), complete("go telemetry "))
    assertTrue(listOf("buildconstraint", "go.mod", "mod", "work").all { it in complete("go help ") })
    assertTrue(listOf("-all", "-short", "-src").all { it in complete("go doc -") })
    // packages: the recursive pattern; files: folders and Go sources the go command does not ignore
    val run = complete("go run ")
    assertTrue("./..." in run && "cmd/" in run && "main.go" in run, "$run")
    assertTrue("_skip.go" !in run && "notes.txt" !in run, "$run")
  }

  @Test
  fun `packages by their module's import path, subcommands once, nothing after an unknown word`() {
    Files.writeString(dir.resolve("go.mod"), "module example.com/hello\n")
    Files.writeString(Files.createDirectories(dir.resolve("cmd/server")).resolve("main.go"), "package main\n")
    Files.writeString(Files.createDirectories(dir.resolve("lib")).resolve("lib.go"), "package lib\n")

    val build = complete("go build ")
    assertTrue("example.com/hello/cmd/server" in build && "example.com/hello/lib" in build && "lib" !in build, "$build")
    assertTrue(complete("go list example.com/").containsAll(listOf("hello/cmd/server", "hello/lib")))
    assertEquals(listOf("build", "bug"), complete("go bu"))
    assertEquals(1, complete("go help ").count { it == "mod" })
    assertEquals(listOf("no suggestions for 'go frobnicate '"), complete("go frobnicate "))
  }
}
