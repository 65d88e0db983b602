package com.jetbrains.thinclient.lux

import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import host.Host
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

// Remote UI rendering: a backend panel's frontend panel binds its adapter and renderer to the model,
// and stops there at the adapter's hidden string table.
class LuxFrontendPanelTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `a backend panel stops at the adapter's hidden strings`() {
    Host.openProject(dir)
    val lifetime = LifetimeDefinition()
    try {
      val model = LxPanel("panel", 1, LuxLayoutSource.Frontend)
      val error = assertThrows<Throwable> { LuxFrontendPanel(lifetime, model, "lux-1") }
      assertTrue(error is ExceptionInInitializerError || error is NoClassDefFoundError, error.toString())
    }
    finally {
      lifetime.terminate()
    }
  }
}
