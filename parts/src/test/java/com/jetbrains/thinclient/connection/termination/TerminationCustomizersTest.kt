package com.jetbrains.thinclient.connection.termination

import com.jetbrains.thinclient.connection.ForceDisconnectService
import com.jetbrains.thinclient.connection.ThinClientTerminateSessionService
import com.jetbrains.thinclient.unattendedHost.connection.termination.UnattendedHostTerminationCustomizer
import com.jetbrains.thinclient.unattendedHost.connection.termination.UnattendedHostTerminationService
import com.jetbrains.rd.util.reactive.fire
import host.Host
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class TerminationCustomizersTest {
  private fun actionOf(customizer: ConnectionTerminationCustomizer, fire: () -> Unit): ThinClientConnectionTerminationAction = runBlocking {
    // unconfined: the customizer listens to its signal before the signal fires
    val action = async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { customizer.getTerminationActionSuspending() }
    fire()
    withTimeout(5_000) { action.await()!! }
  }

  private fun action(message: String) = object : ThinClientConnectionTerminationAction {
    override val message = message
    override suspend fun runAfterTermination() {}
  }

  @Test
  fun `each customizer answers with the action of its first termination signal`(@TempDir dir: Path) {
    Host.openProject(dir)
    val first = action("first")
    val requests = ThinClientTerminateSessionService.getInstance().requestTerminationSignal
    assertSame(first, actionOf(ThinClientTerminateSessionCustomizer()) { requests.fire(first); requests.fire(action("second")) })

    val hostTerminated = UnattendedHostTerminationService.getInstance().hostTerminated
    assertEquals("host stopped", actionOf(UnattendedHostTerminationCustomizer()) {
      hostTerminated.fire("host stopped"); hostTerminated.fire("again")
    }.message)

    val disconnect = ForceDisconnectService.getInstance().disconnect
    val forced = actionOf(ForceDisconnectRequested()) { disconnect.fire() }
    // the disconnection sets the client's terminal state, whose service stops at its hidden string table
    assertThrows<LinkageError> { runBlocking { forced.runAfterTermination() } }
  }
}
