package com.jetbrains.thinclient.document.listeners

import com.intellij.openapi.fileEditor.FileDocumentManager
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.ide.model.RdSaveAllRequest
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.SynchronousScheduler
import com.jetbrains.rdclient.client.FrontendAppSession
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import host.Host
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class FrontendSaveAllDocumentsListenerTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `saving all documents on the frontend asks the backend to save all`() {
    Host.openProject(dir)
    val transport = LifetimeDefinition()
    val session = FrontendAppSession(Protocol("test", Serializers(), Identities(IdKind.Client), SynchronousScheduler, null, transport)) {
      transport.terminate()
    }
    FrontendAppSession.current = session
    try {
      FileDocumentManager.getInstance().saveAllDocuments()
      val sent = FrontendAsyncRequestExecutor.getInstance(session).submittedModels
      assertTrue(sent.any { it is RdSaveAllRequest }, sent.toString())
    }
    finally {
      FrontendAppSession.current = null
      transport.terminate()
    }
  }
}
