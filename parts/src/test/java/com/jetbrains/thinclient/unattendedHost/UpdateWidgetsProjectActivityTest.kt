package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.wm.WindowManager
import host.Host
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class UpdateWidgetsProjectActivityTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the startup activity puts the connection status widget on the bar and stops at the connection state's hidden strings`() {
    val project = Host.openProject(dir)
    assertThrows(LinkageError::class.java) { runBlocking { UpdateWidgetsProjectActivity().execute(project) } }
    val statusBar = WindowManager.getInstance().getStatusBar(project)!!
    assertNotNull(statusBar.getWidget("ThinClientStatusWidget"))
    assertNull(statusBar.getWidget("ThinClientWriteLocksIndicator"))
  }
}
