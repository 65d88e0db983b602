package com.jetbrains.thinclient.actions.internal

import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import host.Host
import host.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File
import java.io.RandomAccessFile
import java.nio.file.Path

class FrontendFileTransferSimulationTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the simulation receives the test file from the backend in chunks of the registry's size and deletes it`() {
    val project = Host.openProject(dir)
    System.setProperty("idea.is.internal", "true")
    val tmp = File(System.getProperty("java.io.tmpdir"))
    val chunks = mutableListOf<Int>()
    val names = mutableSetOf<String>()
    // plays the backend: it sends the named test file's bytes
    ThinClientFileTransmission.getInstance().model.receiveChunk.set { chunk ->
      RandomAccessFile(File(tmp, chunk.fileName), "r").use { file ->
        val bytes = ByteArray(minOf(chunk.size.toLong(), file.length() - chunk.offset).coerceAtLeast(0).toInt())
        file.seek(chunk.offset)
        file.readFully(bytes)
        chunks += bytes.size
        names += chunk.fileName
        bytes
      }
    }
    try {
      Host.shown.clear()
      Host.answers.addLast("150000")
      assertTrue(Launcher.perform(project, "FrontendFileTransferSimulation"))
      val deadline = System.currentTimeMillis() + 10_000
      while (Host.shown.none { it.contains("received") || it.contains("failed") } && System.currentTimeMillis() < deadline) Thread.sleep(50)
      assertTrue(Host.shown.any { it.contains("received 150000 of 150000 bytes") }, Host.shown.toString())
      assertEquals(listOf(65536, 65536, 18928), chunks)
      assertFalse(File(tmp, names.single()).exists())
    }
    finally {
      System.clearProperty("idea.is.internal")
    }
  }
}
