package com.intellij.go.linter.platform

import com.intellij.go.linter.standInLinter
import com.intellij.platform.eel.path.EelPath
import com.intellij.platform.eel.provider.LocalEelDescriptor
import host.Host
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

// The process layer: input fed and closed, output and exit code kept, a start failure as exit code -1; the Go SDK's
// environment stops at the Go plug-in's licence check.
class PlatformTest {
  @Test
  fun `processes get their input, environment and folder, and report their exit`(@TempDir dir: Path) = runBlocking {
    val project = Host.openProject(dir)
    val formatted = runProcess(project, standInLinter().toString(), listOf("fmt", "-E", "gofmt", "--stdin"), dir.toString(),
                               mapOf("PATH" to System.getenv("PATH")), stdinContent = "package main\nvar  x=1\n")
    assertEquals(0, formatted.returnCode)
    assertEquals("package main\n\nvar x = 1\n", formatted.stdout)

    val shell = runProcess(project, "/bin/sh", listOf("-c", "echo $(pwd -P) \$LINT_MODE; echo oops >&2; exit 4"), dir.toString(),
                           mapOf("LINT_MODE" to "fast"))
    assertEquals(4, shell.returnCode)
    assertEquals("${dir.toRealPath()} fast\n", shell.stdout)
    assertEquals("oops\n", shell.stderr)

    val missing = runProcess(project, dir.resolve("golangci-lint").toString(), listOf("version"), null, emptyMap())
    assertEquals(-1, missing.returnCode)
    assertEquals("", missing.stdout + missing.stderr)
  }

  @Test
  fun `path lists expand the home folder and skip relative entries`() {
    val home = EelPath.parse("/home/u", LocalEelDescriptor)
    assertEquals("/home/u/go/bin", doExpandUserHome("~/go/./bin", home, LocalEelDescriptor).toString())
    assertEquals("/home/u", doExpandUserHome("~", home, LocalEelDescriptor).toString())
    assertEquals("/opt/go", doExpandUserHome("/opt/lib/../go", home, LocalEelDescriptor).toString())
    assertNull(doExpandUserHome("bin", home, LocalEelDescriptor))
    assertNull(doExpandUserHome("~user/bin", home, LocalEelDescriptor))
  }

  @Test
  fun `the environment of the Go SDK is behind the Go plug-in's licence check`(@TempDir dir: Path) = runBlocking {
    val project = Host.openProject(dir)
    val stop = assertThrows(IllegalStateException::class.java) { runBlocking { getEnvMap(project, listOf("PATH")) } }
    assertTrue(stop.message!!.contains("licensed product"), stop.message)
  }
}
