package com.intellij.cwm.connection.frontend.split

import com.intellij.cwm.plugin.common.connection.GuestTerminationReasonsData
import com.jetbrains.codeWithMe.model.GuestTerminationReason
import com.jetbrains.thinclient.connection.state.ClientConnectionStateService
import host.Host
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class CwmConnectionStateTest {
  @Test
  fun `the connection state and the termination mapping stop at the state's hidden string table`(@TempDir dir: Path) {
    Host.openProject(dir)
    val reasons = flowOf(GuestTerminationReasonsData(GuestTerminationReason.KICKED_BY_HOST, "bye"))
    val actions = runBlocking { TerminatedByHostGetTerminationActionSuspendingInlinedMapClosure(reasons).toList() }
    assertEquals("bye", actions.single().message)

    // The registered state service cannot load: its string table is empty, so setting the terminal state stops there.
    assertThrows<LinkageError> { ClientConnectionStateService.getInstance() }
    assertThrows<LinkageError> { runBlocking { actions.single().runAfterTermination() } }
  }
}
