package com.jetbrains.thinclient.options

import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.SynchronousScheduler
import com.jetbrains.rdclient.client.FrontendAppSession
import host.Host
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class ThinClientRemoteConfigurableTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `a page the backend describes stops at the page's hidden string table`() {
    Host.openProject(dir)
    val transport = LifetimeDefinition()
    val protocol = Protocol("test", Serializers(), Identities(IdKind.Client), SynchronousScheduler, null, transport)
    val session = FrontendAppSession(protocol) { transport.terminate() }
    protocol.getOrCreateExtension(RemoteSettingsSession::class) { RemoteSettingsSession() }.configurables.value =
      listOf(ConfigurableInfo("backend.editor", "Editor", "backend.EditorConfigurable"))
    try {
      assertThrows(ExceptionInInitializerError::class.java) { ThinClientRemoteSettingsManager.getInstance(session).pages() }
    }
    finally {
      transport.terminate()
    }
  }
}
