package com.intellij.cwm.connection.lobby

import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import standin.LobbyServerStandIn

class LobbyServerSessionClientImplTest {
  @Test
  fun `the lobby client stops at its hidden string table before it reaches the server`() {
    LobbyServerStandIn().use { lobby ->
      val configuration = HostLobbyServerClientConfiguration(lobby.createSession("s1", "host-fingerprint", "update-token"),
                                                             "host-fingerprint", "update-token")
      assertThrows<LinkageError> { LobbyServerSessionClientImpl(configuration) }
      assertTrue(lobby.requests.isEmpty())
    }
  }
}
