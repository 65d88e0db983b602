package com.intellij.go.performance.profiler.main.settings

import com.intellij.go.performance.profiler.test.memory.PprofMemoryState
import com.intellij.openapi.components.service
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.profiler.DefaultProfilerExecutorGroup
import com.selradex.util.GoCommandLineParameter
import com.selradex.util.GoExecutor
import host.Host
import host.HostEventLog
import host.HostSettings
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.awt.Container
import java.nio.file.Path
import javax.swing.JComboBox
import javax.swing.JTextField
import javax.swing.SwingUtilities

class GoLandProfilerConfigurableTest {
  private fun all(root: Container): List<java.awt.Component> = root.components.flatMap { listOf(it) + ((it as? Container)?.let(::all) ?: emptyList()) }

  /** The memory rate is shown in the largest unit that divides it; choosing another unit rescales the number, and Apply stores bytes. */
  @Test
  fun `the settings page stores the memory profile rate in the chosen unit and logs the change`(@TempDir dir: Path) {
    val project = Host.openProject(dir)
    val page = (ShowSettingsUtil.getInstance() as HostSettings).pages(project).single { it.displayName == "Go Profiler" }
    val settings = service<GoLandProfilerSettings>()
    SwingUtilities.invokeAndWait {
      val configurable = page.create()
      val component = configurable.createComponent() as Container
      configurable.reset()
      assertFalse(configurable.isModified)
      @Suppress("UNCHECKED_CAST")
      val unit = all(component).filterIsInstance<JComboBox<*>>().single() as JComboBox<Any>
      assertEquals(MemoryUnit.KB, unit.selectedItem, "512 KB is shown in KB")
      unit.selectedItem = MemoryUnit.BYTES
      assertFalse(configurable.isModified, "the same rate, now in bytes")
      unit.selectedItem = MemoryUnit.MB
      assertTrue(configurable.isModified)
      configurable.apply()
      assertEquals(MemoryUnit.MB.bytes, settings.memProfileRate, "512 KB rounds to no less than 1 MB")
      configurable.disposeUIResources()
    }
    assertTrue(HostEventLog.events.any { it.group == "pprof.profiler.usages.trigger" && it.event == "settings.applied" })
    settings.memProfileRate = GoLandProfilerSettings.DEFAULT_MEM_PROFILE_RATE
  }

  /** A rate of 0 (the field's range starts at 1) is refused on OK, as the settings dialog applies the page, and nothing is stored. */
  @Test
  fun `the settings page refuses a memory rate of 0`(@TempDir dir: Path) {
    val project = Host.openProject(dir)
    val host = ShowSettingsUtil.getInstance() as HostSettings
    val page = host.pages(project).single { it.displayName == "Go Profiler" }
    SwingUtilities.invokeAndWait {
      val configurable = page.create()
      val component = configurable.createComponent()
      configurable.reset()
      all(component as Container).filterIsInstance<JTextField>()[1].text = "0"
      assertThrows<ConfigurationException> { host.apply(configurable, component) }
      configurable.disposeUIResources()
    }
    assertEquals(GoLandProfilerSettings.DEFAULT_MEM_PROFILE_RATE, service<GoLandProfilerSettings>().memProfileRate)
  }

  /** A memory rate applied on the "Go Profiler Configurations" page is the one the memory profiler's test run passes to `go test`. */
  @Test
  fun `a rate applied on the configurations page reaches the go test command line`(@TempDir dir: Path) {
    val project = Host.openProject(dir)
    val page = (ShowSettingsUtil.getInstance() as HostSettings).pages(project).single { it.displayName == "Go Profiler Configurations" }
    SwingUtilities.invokeAndWait {
      val configurable = page.create()
      val component = configurable.createComponent() as Container
      configurable.reset()
      all(component).filterIsInstance<JTextField>().first().text = "4096"
      configurable.apply()
    }
    val group = DefaultProfilerExecutorGroup.getInstance()!!
    val memory = group.childExecutors().map { group.getRegisteredSettings(it.id)!!.state }.filterIsInstance<PprofMemoryState>().single()
    val executor = GoExecutor.`in`(project, null)
    memory.patch(executor, GoCommandLineParameter.string("mem.pprof"))
    assertEquals(listOf("-test.memprofile", "mem.pprof", "-test.memprofilerate", "4096"), executor.parameters.map { it.toPresentableString() })
    memory.profileRate = null
  }
}
