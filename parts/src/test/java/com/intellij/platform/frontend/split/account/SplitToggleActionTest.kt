package com.intellij.platform.frontend.split.account

import host.Host
import host.Launcher
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class SplitToggleActionTest {
  @Test
  fun `the toggle action is created and stops at the hidden licensing lookup`(@TempDir dir: Path) {
    val project = Host.openProject(dir)
    assertFalse(Launcher.perform(project, "SplitToggleAction"))
    assertTrue(Host.shown.any { it.startsWith("action SplitToggleAction failed") && "hidden member" in it })
  }
}
