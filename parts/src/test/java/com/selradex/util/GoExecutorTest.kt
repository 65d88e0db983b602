package com.selradex.util

import com.intellij.openapi.progress.EmptyProgressIndicator
import com.selradex.sdk.GoSdk
import com.selradex.vgo.GoListOutputParser
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

/** The go tool runs as a process through GoExecutor with Debian's Go 1.19 as the SDK. */
class GoExecutorTest {
  @TempDir
  lateinit var dir: Path

  private val sdk: GoSdk by lazy { GoSdk.fromHomePath("/usr/lib/go-1.19") }

  private fun run(vararg parameters: String): Pair<GoExecutor.ExecutionResult, GoHistoryProcessListener> {
    val history = GoHistoryProcessListener()
    val result = GoExecutor.`in`(null, null).withSdk(sdk).withWorkDirectory(dir.toString())
      .withExtraEnvironment(mapOf("GOFLAGS" to "-mod=mod", "GOPROXY" to "off", "GOCACHE" to dir.resolve(".cache").toString(),
                                  "GOMODCACHE" to dir.resolve(".modcache").toString()))
      .withParameters(*parameters).showNotifications(false, false)
      .execute(EmptyProgressIndicator(), history)
    return result to history
  }

  private fun module() {
    Files.writeString(dir.resolve("go.mod"), "module example.com/hello\n\ngo 1.19\n")
    Files.writeString(dir.resolve("main.go"), "package main\n\nimport \"fmt\"\n\nfunc main() {\n\tfmt.Println(\"hello\")\n}\n")
  }

  @Test
  fun `go list of a module reads its main module and go mod download succeeds without dependencies`() {
    module()
    val (list, history) = run("list", "-m", "-json", "all")
    assertEquals(GoExecutor.ExecutionResult.Status.SUCCEEDED, list.status, list.message)
    val buildList = GoListOutputParser { it }.readDependencies(history.stdout.joinToString(""))
    assertEquals(listOf("example.com/hello"), buildList.mainModules.map { it.importPath })
    assertTrue(buildList.dependencies.isEmpty())

    val (download, _) = run("mod", "download", "-json")
    assertEquals(GoExecutor.ExecutionResult.Status.SUCCEEDED, download.status, download.message)
  }

  @Test
  fun `a failing build reports the compiler's error output`() {
    module()
    Files.writeString(dir.resolve("main.go"), "package main\n\nfunc main() {\n\tundefinedCall()\n}\n")
    val (build, _) = run("build", "-o", dir.resolve("out").toString(), ".")
    assertEquals(GoExecutor.ExecutionResult.Status.FAILED, build.status)
    assertTrue(build.message!!.contains("undefined: undefinedCall"), build.message)
  }
}
