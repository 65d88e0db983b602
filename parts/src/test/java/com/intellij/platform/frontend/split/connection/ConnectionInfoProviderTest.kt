package com.intellij.platform.frontend.split.connection

import com.intellij.platform.split.connection.ConnectionType
import com.intellij.platform.split.connection.impl.CodeWithMeConnectionData
import com.jetbrains.thinclient.connection.ThinClientInfo
import host.Host
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.net.URI
import java.nio.file.Path

class ConnectionInfoProviderTest {
  @Test
  fun `the connection info answers from the current connection`(@TempDir dir: Path) {
    Host.openProject(dir)
    val provider = Host.instantiate(ConnectionInfoProviderImpl::class.java.name, null) as ConnectionInfoProvider
    val saved = ThinClientInfo.connectionData
    try {
      ThinClientInfo.connectionData = CodeWithMeConnectionData()
      assertFalse(provider.isSplitMode)
      assertThrows<IllegalStateException> { provider.backendName }

      ThinClientInfo.connectionData = CodeWithMeConnectionData("session-1", URI("tcp://backend.example:5990"), isRemoteDev = true,
                                                               hostBuildNumber = "243.1", connectionType = ConnectionType.SPLIT)
      assertEquals("session-1", provider.sessionId)
      assertEquals("243.1", provider.backendBuildNumber)
      assertEquals("backend.example", provider.backendName)
      assertTrue(provider.isControllerMode)
      assertTrue(provider.isSplitMode)
      // the companion looks its provider up under a hidden extension point name: none is found
      assertThrows<NoSuchElementException> { ConnectionInfoProvider.sessionId }
    }
    finally {
      ThinClientInfo.connectionData = saved
    }
  }
}
