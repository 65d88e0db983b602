package com.intellij.cwm.connection.frontend.split.telephony

import com.intellij.cwm.frontend.telephony.JitsiUrlProvider
import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.impl.CodeWithMeConnectionData
import com.jetbrains.thinclient.connection.ThinClientInfo
import host.Host
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class JitsiUrlProviderImplTest {
  @Test
  fun `the call room URL is the current connection's`(@TempDir dir: Path) {
    Host.openProject(dir)
    val provider = service<JitsiUrlProvider>()
    val before = ThinClientInfo.connectionData
    try {
      ThinClientInfo.connectionData = CodeWithMeConnectionData(sessionId = "s1")
      assertNull(provider.getJitsiUrl())
      ThinClientInfo.connectionData = CodeWithMeConnectionData(sessionId = "s2", jitsiRoomUrl = "https://localhost/room-s2")
      assertEquals("https://localhost/room-s2", provider.getJitsiUrl())
    }
    finally {
      ThinClientInfo.connectionData = before
    }
  }
}
