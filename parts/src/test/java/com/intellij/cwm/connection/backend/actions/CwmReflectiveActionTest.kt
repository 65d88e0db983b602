package com.intellij.cwm.connection.backend.actions

import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import host.Host
import host.Launcher
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class CwmReflectiveActionTest {
  @Test
  fun `the action stops at its hidden target, and is off while sessions are unavailable`(@TempDir dir: Path) {
    val project = Host.openProject(dir)
    assertFalse(Launcher.perform(project, "CwmReflectiveAction"))
    assertTrue(Host.shown.any { it.startsWith("action CwmReflectiveAction failed") && "hidden member" in it })

    CodeWithMeAvailabilityService.getInstance().available = false
    try {
      assertTrue(Launcher.perform(project, "CwmReflectiveAction"))
      assertTrue(Host.shown.last() == "action CwmReflectiveAction is disabled")
    }
    finally {
      CodeWithMeAvailabilityService.getInstance().available = true
    }
  }
}
