package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.impl.CodeWithMeConnectionData
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import host.Host
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI
import java.nio.file.Path

class ReconnectSeamlesslyCoroutineTest {
  @Test
  fun `the seamless reconnection stops at its hidden string table before it reaches the backend`(@TempDir dir: Path) {
    Host.openProject(dir)
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { backend ->
      val info = MutableStateFlow(ThinClientConnectionInfoProvider(URI("tcp://${backend.inetAddress.hostAddress}:${backend.localPort}")))
      val helper = ThinClientSeamlessReconnectionHelper(ThinClientConnection(CodeWithMeConnectionData("session")), LifetimeDefinition())
      // the loop's first log line decodes a hidden string: the file's string table fails as it loads
      assertThrows<LinkageError> { runBlocking { ReconnectSeamlesslyCoroutine(info, helper).reconnectSeamlessly(this) } }
      assertNull(helper.transport)
    }
  }
}
