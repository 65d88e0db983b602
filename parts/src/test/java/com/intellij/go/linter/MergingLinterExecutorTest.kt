package com.intellij.go.linter

import com.intellij.openapi.components.service
import host.Host
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

// Identical lint requests made while one is pending share its run; a later one runs again.
class MergingLinterExecutorTest {
  @Test
  fun `identical pending requests run once`(@TempDir dir: Path) = runBlocking {
    val executor = Host.openProject(dir).service<MergingLinterExecutor>()
    val runs = dir.resolve("runs")
    val script = listOf("-c", "echo run >> $runs; sleep 0.3; echo done")
    fun lint() = async { executor.execute("/bin/sh", dir.toString(), script, emptyMap(), Charsets.UTF_8) }

    val first = listOf(lint(), lint(), lint())
    while (!Files.exists(runs)) delay(10)
    assertTrue(executor.isPending(dir.toString()))
    assertEquals(listOf("done\n", "done\n", "done\n"), first.awaitAll().map { it.stdout })
    assertEquals(1, Files.readAllLines(runs).size)
    assertFalse(executor.isPending(dir.toString()))

    lint().await()
    assertEquals(2, Files.readAllLines(runs).size)
  }

  @Test
  fun `cancelling the first requester leaves the shared run to the others`(@TempDir dir: Path) = runBlocking {
    val executor = Host.openProject(dir).service<MergingLinterExecutor>()
    val runs = dir.resolve("runs")
    val script = listOf("-c", "echo run >> $runs; sleep 0.3; echo done")
    fun lint() = async { executor.execute("/bin/sh", dir.toString(), script, emptyMap(), Charsets.UTF_8) }

    val (first, second) = listOf(lint(), lint())
    while (!Files.exists(runs)) delay(10)
    first.cancel()
    assertEquals("done\n", second.await().stdout)
  }
}
