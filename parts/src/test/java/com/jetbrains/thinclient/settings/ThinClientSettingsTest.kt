package com.jetbrains.thinclient.settings

import com.intellij.configurationStore.defaults.DefaultSettingsService
import com.intellij.ide.gdpr.DataSharingSettingsChangeListener
import com.intellij.internal.statistic.persistence.UsageStatisticsPersistenceComponent
import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.codeWithMe.model.syncedSettingsModel
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.SynchronousScheduler
import com.jetbrains.rdclient.client.FrontendAppSession
import host.Host
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList

class ThinClientSettingsTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the startup activities set up the status bar and the default settings service restores the defaults`() {
    Host.shown.clear()
    val project = Host.openProject(dir)
    Host.awaitIdle(10_000)
    assertTrue(Host.shown.any { it == "status bar widgets set up for ${project.name}" }, Host.shown.toString())
    ApplicationManager.getApplication().getService(DefaultSettingsService::class.java).restoreDefaultSettings(project)
    Host.awaitIdle(10_000)
    assertTrue(Host.shown.any { it.startsWith("default settings restored") }, Host.shown.toString())
  }

  @Test
  fun `a written consent is sent to the backend of each open project`() {
    Host.openProject(dir)
    val transport = LifetimeDefinition()
    val protocol = Protocol("test", Serializers(), Identities(IdKind.Client), SynchronousScheduler, null, transport)
    FrontendAppSession.current = FrontendAppSession(protocol) { transport.terminate() }
    try {
      val sent = CopyOnWriteArrayList<Boolean>()
      protocol.syncedSettingsModel.dataSharingEnabled.advise(transport) { sent += it }
      UsageStatisticsPersistenceComponent.getInstance().isAllowed = true
      ApplicationManager.getApplication().messageBus.syncPublisher(DataSharingSettingsChangeListener.TOPIC).consentWritten()
      Host.awaitIdle(10_000)
      assertTrue(sent.isNotEmpty())
      assertEquals(true, sent.last())
    }
    finally {
      UsageStatisticsPersistenceComponent.getInstance().isAllowed = false
      FrontendAppSession.current = null
      transport.terminate()
    }
  }
}
