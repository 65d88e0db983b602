package com.intellij.cwm.connection.frontend.split.handler

import com.intellij.cwm.frontend.ui.CWMConnectionProgressDialog
import com.intellij.cwm.frontend.ui.UserInfo
import com.jetbrains.codeWithMe.lobby.SessionToken
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class LobbyConnectionHandlerKtTest {
  @Test
  fun `the lobby's session tokens show who hosts and who joins`() = runBlocking {
    lateinit var dialog: CWMConnectionProgressDialog
    coroutineScope {
      dialog = CWMConnectionProgressDialog(this)
      createSecureWireConnectionInfoConsumer(dialog).consumeSessionTokens(SessionToken("ann", "ann@localhost"), SessionToken("bob"))
    }
    assertEquals(UserInfo("ann", "ann@localhost"), dialog.hostUserInfo)
    assertEquals(UserInfo("bob", null), dialog.remoteUserInfo)
  }
}
