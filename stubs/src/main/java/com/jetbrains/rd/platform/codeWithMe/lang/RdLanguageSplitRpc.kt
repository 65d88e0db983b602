// Host stand-in (remote session platform): the backend's side of the language split. The remote backend is not
// here; it runs the same plug-ins as this host, so the answer is collected from this host's plug-in of that id.
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.PluginId

@Service(Service.Level.APP)
class RdLanguageSplitRpc {
  suspend fun getModulesInfo(backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo {
    val descriptor = PluginManagerCore.getPlugin(PluginId.getId(backendPluginId)) as? IdeaPluginDescriptor
                     ?: return RdLanguageSplitHelper.Companion.ModulesInfo(emptyList(), emptyList())
    return RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.BE).collectModulesInfo(descriptor)
  }

  companion object {
    @JvmStatic
    fun getInstance(): RdLanguageSplitRpc = service()
  }
}
