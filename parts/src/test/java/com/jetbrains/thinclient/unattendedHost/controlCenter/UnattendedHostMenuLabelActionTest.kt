package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.unattendedHost.ThinClientFontMetricsReporterBase
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost
import host.Host
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.awt.Graphics2D
import java.nio.file.Path

// The unattended host's label: shown only in a control session, with the host's name and the connection's status;
// its dropdown component stops at its hidden string table.
class UnattendedHostMenuLabelActionTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the label shows the controlled host and its status`() {
    Host.openProject(dir)
    val action = ActionManager.getInstance().getAction("UnattendedHostMenuLabelAction") as UnattendedHostMenuLabelAction
    val presentation = Presentation()
    val event = AnActionEvent.createEvent(DataContext.EMPTY_CONTEXT, presentation, "MainToolbar", ActionUiKind.TOOLBAR, null)
    action.update(event)
    assertFalse(presentation.isEnabledAndVisible)

    val reporter = object : ThinClientFontMetricsReporterBase {
      override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {}
      override fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {}
    }
    val host = ThinClientUnattendedHostControlHost.getInstance()
    host.session.value = ThinClientUnattendedHostControlHost.ControlSession("build-host", RemoteControlSession(), reporter)
    try {
      action.update(event)
      assertTrue(presentation.isEnabledAndVisible)
      assertEquals("build-host", presentation.text)
      assertEquals(StatusLabelUpdate(StatusKind.Disconnected, null), presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY))
      val error = assertThrows<Throwable> { action.createCustomComponent(presentation, "MainToolbar") }
      assertTrue(error is ExceptionInInitializerError || error is NoClassDefFoundError, error.toString())
    }
    finally {
      host.session.value = null
    }
  }
}
