package com.selradex.index.shared

import host.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class GoDumpSdkIndexCommandTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the gosdk command indexes the Go sources of an SDK archive already downloaded`() {
    // A Go source archive as the command keeps it in its temp folder, so nothing is downloaded.
    val sdk = Files.createDirectories(dir.resolve("sdk/go/src/fmt"))
    Files.writeString(sdk.resolve("print.go"), "package fmt\n")
    Files.writeString(sdk.resolve("README"), "not Go\n")
    val temp = Files.createDirectories(dir.resolve("temp"))
    val tar = ProcessBuilder("tar", "-czf", temp.resolve("go1.99.0.src.tar.gz").toString(), "-C", dir.resolve("sdk").toString(), "go")
      .inheritIO().start()
    assertEquals(0, tar.waitFor())
    val out = dir.resolve("out")
    val project = host.Host.openProject(Files.createDirectories(dir.resolve("launcher")))

    assertTrue(Launcher.command(project, "dump-shared-index gosdk --version=1.99.0 --output=$out --temp=$temp"))

    val index = Files.readAllLines(out.resolve("gosdk-1.99.0.ijx.txt"))
    assertEquals(listOf("1.99.0/fmt/print.go"), index.map { it.substringBefore('\t') })
    assertFalse(Launcher.command(project, "dump-shared-index gosdk --output=$out --temp=$temp"))
  }
}
