package com.jetbrains.thinclient.unattendedHost

import host.Host
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class UpdateWidgetsProjectActivityTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `opening a project puts the connection status on its status bar, and the write lock widget only in internal mode`() {
    Host.shown.clear()
    Host.openProject(dir)
    Host.awaitIdle()
    assertTrue(Host.shown.any { it.startsWith("status bar ThinClientStatusWidget: ") }, Host.shown.toString())
    assertFalse(Host.shown.any { it.startsWith("status bar ThinClientWriteLocksIndicator") }, Host.shown.toString())
  }
}
