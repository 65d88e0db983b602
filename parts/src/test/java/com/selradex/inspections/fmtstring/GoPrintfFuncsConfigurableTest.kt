package com.selradex.inspections.fmtstring

import com.intellij.openapi.components.service
import com.intellij.openapi.options.ShowSettingsUtil
import com.selradex.inspections.core.GoFunctionDescriptor
import com.selradex.inspections.core.GoMethodDescriptor
import host.Host
import host.HostSettings
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class GoPrintfFuncsConfigurableTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the printf functions page lists the stored exclusions and applies what is added and removed`() {
    val project = Host.openProject(dir)
    val set = project.service<GoExcludedPrintfFuncsPersistentSet>()
    set.add(GoFunctionDescriptor("example.com/log", "Logf"))
    val settings = ShowSettingsUtil.getInstance() as HostSettings
    val page = settings.pages(project).single { it.id == "go.custom.fmt.functions" }
    assertEquals("Printf-like Functions", page.displayName)
    val configurable = page.create() as GoPrintfFuncsConfigurable
    configurable.createComponent()
    assertEquals(listOf("example.com/log.Logf"), (0 until configurable.model.size()).map { configurable.model[it].toString() })
    assertFalse(configurable.isModified)

    val added = GoMethodDescriptor("example.com/log", "Logger", "Printf")
    configurable.toAdd.add(added)
    configurable.model.addElement(added)
    assertTrue(configurable.isModified)
    configurable.apply()
    assertEquals(listOf(GoFunctionDescriptor("example.com/log", "Logf"), added), set.descriptors)
    assertFalse(configurable.isModified)
  }
}
