package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.extensions.PluginId
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleType
import host.Host
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class RdLanguageSplitFrontendHelperTest {
  @Test
  fun `modules are typed by the side that has them, and only common extensions are allowed in common modules`(@TempDir dir: Path) {
    Host.openProject(dir)
    val frontend = PluginManagerCore.getPlugin(PluginId.getId("remote.thinclient.extras")) as IdeaPluginDescriptor

    val split = runBlocking { RdLanguageSplitFrontendHelper.collectAllModulesInfo(frontend, "remote.thinclient.reconnect") }
    assertEquals(mapOf("remote.thinclient.reconnect" to ModuleType.BE, "remote.thinclient.extras" to ModuleType.FE),
                 split.modules.associate { it.moduleName to it.moduleType })
    assertTrue(split.modules.flatMap { it.extensions }.none { it.isAllowed })

    val same = runBlocking { RdLanguageSplitFrontendHelper.collectAllModulesInfo(frontend, "remote.thinclient.extras") }
    val module = same.modules.single()
    assertEquals(ModuleType.COMMON, module.moduleType)
    assertTrue(module.extensions.single { it.epName == "com.intellij.appStarter" }.isAllowed)
    assertEquals(emptyList<Any>(), same.missingMandatoryExtensions)
  }
}
