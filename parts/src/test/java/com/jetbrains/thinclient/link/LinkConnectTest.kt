package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.impl.ConnectionFlowService
import com.jetbrains.thinclient.connection.ThinClientConnectionManager
import host.Host
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.net.URI
import java.nio.file.Path

class LinkConnectTest {
  @Test
  fun `a link connection keeps the address and stops at the client state's hidden string table`(@TempDir dir: Path) {
    Host.openProject(dir)
    val uri = URI("tcp://127.0.0.1:5990#user")
    val failure = CompletableDeferred<Throwable>()
    val job = ThinClientConnectionManager.connect(uri, "guest") { failure.completeExceptionally(AssertionError("connected")) }
    job.invokeOnCompletion { it?.let(failure::complete) }
    val error = runBlocking { withTimeout(5_000) { failure.await() } }
    assertThrows<LinkageError> { throw error }
    assertEquals(uri, ConnectionFlowService.getInstance().originalUrl)
  }
}
