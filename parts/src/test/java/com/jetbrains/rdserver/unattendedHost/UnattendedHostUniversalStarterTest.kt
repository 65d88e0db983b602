package com.jetbrains.rdserver.unattendedHost

import host.Host
import host.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class UnattendedHostUniversalStarterTest {
  @Test
  fun `the host starter drops its port argument and hands the show-dialog command on, which stops at its hidden string table`(@TempDir dir: Path) {
    val project = Host.openProject(dir)
    assertFalse(Launcher.command(project, "unattendedHost --port=5990 showDialog settings"))
    assertTrue(Host.shown.any { it.startsWith("command 'unattendedHost --port=5990 showDialog settings' failed") && "ExceptionInInitializerError" in it })
    assertFalse(Launcher.command(project, "unattendedHost --port=5990"))
    assertTrue(Host.shown.any { it == "command 'unattendedHost --port=5990' ended with 1: no starter for command null" })
  }

  @Test
  fun `named first on the launcher's command line, the host starter starts and hands the rest to the IDE's own starter`() {
    assertEquals(true, Launcher.start(listOf("unattendedHost", "--port=5990", "DIR")))
    assertTrue(Host.shown.containsAll(listOf("IDE started with DIR", "start 'unattendedHost --port=5990 DIR' ended")))
  }
}
