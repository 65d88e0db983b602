package com.jetbrains.thinclient.ui.popups

import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.SynchronousScheduler
import com.jetbrains.rdclient.client.FrontendAppSession
import host.Host
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class ThinClientPopupsHostTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `a leads popup the backend publishes is shown once the project has opened`() {
    val transport = LifetimeDefinition()
    val protocol = Protocol("test", Serializers(), Identities(IdKind.Client), SynchronousScheduler, null, transport)
    FrontendAppSession.current = FrontendAppSession(protocol) { transport.terminate() }
    try {
      val project = Host.openProject(dir)
      Host.awaitIdle(10_000)
      Host.shown.clear()
      protocol.leadsPopupModel.add(BeAbstractPopup("try the backend's new feature"))
      assertTrue(Host.shown.any { it.contains("${project.name}: try the backend's new feature") }, Host.shown.toString())
    }
    finally {
      FrontendAppSession.current = null
      transport.terminate()
    }
  }
}
