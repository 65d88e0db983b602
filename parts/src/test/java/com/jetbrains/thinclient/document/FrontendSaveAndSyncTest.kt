package com.jetbrains.thinclient.document

import com.intellij.ide.SaveAndSyncHandler
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rd.ide.model.RdSaveSettingsRequest
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.SynchronousScheduler
import com.jetbrains.rdclient.client.FrontendAppSession
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import host.Host
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class FrontendSaveAndSyncTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `saving and refreshing on the frontend asks the connected backend to do the same, and nothing without a backend`() {
    val project = Host.openProject(dir)
    SaveAndSyncHandler.getInstance().scheduleSave(SaveAndSyncHandler.SaveTask(project, true), false)
    Host.awaitIdle()

    val transport = LifetimeDefinition()
    val session = FrontendAppSession(Protocol("test", Serializers(), Identities(IdKind.Client), SynchronousScheduler, null, transport)) {
      transport.terminate()
    }
    FrontendAppSession.current = session
    try {
      SaveAndSyncHandler.getInstance().scheduleSave(SaveAndSyncHandler.SaveTask(project, true), false)
      Host.awaitIdle()
      SaveAndSyncHandler.getInstance().refreshOpenFiles()
      Host.awaitIdle()
      val sent = FrontendAsyncRequestExecutor.getInstance(session).submittedModels
      assertEquals(2, sent.size, sent.toString())
      val save = sent[0] as RdSaveSettingsRequest
      assertTrue(save.forceSavingAllSettings)
      assertTrue(!save.forceExecuteImmediately)
      assertTrue(sent[1] is RdRefreshRequest)
    }
    finally {
      FrontendAppSession.current = null
      transport.terminate()
    }
  }
}
