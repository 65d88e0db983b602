package com.jetbrains.thinclient.options

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import host.Host
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class ThinClientRemoteConfigurableTest {
  @Test
  fun `a backend's settings page stops at its hidden string table as it is made`(@TempDir dir: Path) {
    val project = Host.openProject(dir)
    val session = ClientSessionsUtil.getCurrentSession(ApplicationManager.getApplication())
    val helper = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session)
    val manager = ThinClientRemoteSettingsManager.getInstance(session)
    assertNull(helper.getConfigurableFromId(project, "remote.editor"))
    manager.settingsSession = RemoteSettingsSession(listOf(ConfigurableInfo("remote.editor", "Editor")))
    try {
      // the page's string table is empty: the class fails as it loads
      assertThrows<ExceptionInInitializerError> { helper.getConfigurableFromId(project, "remote.editor") }
    }
    finally {
      manager.settingsSession = null
    }
  }
}
