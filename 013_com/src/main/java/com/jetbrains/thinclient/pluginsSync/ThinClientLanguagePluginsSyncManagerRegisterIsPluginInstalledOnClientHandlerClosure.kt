package com.jetbrains.thinclient.pluginsSync

import com.intellij.ide.plugins.InstalledPluginsState
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.extensions.PluginId
import com.jetbrains.rd.util.lifetime.Lifetime

// Reports a plugin as installed on the client if it was installed in this session,
// or if it is installed and has not been checked yet.
internal class ThinClientLanguagePluginsSyncManagerRegisterIsPluginInstalledOnClientHandlerClosure : suspend (Lifetime, String) -> Boolean {
  override suspend fun invoke(lifetime: Lifetime, pluginIdString: String): Boolean {
    val pluginId = PluginId.getId(pluginIdString)
    val existingInState = InstalledPluginsState.getInstance().wasInstalled(pluginId);
    return existingInState || (PluginManagerCore.isPluginInstalled(pluginId) && pluginId !in ThinClientLanguagePluginsSyncManager.alreadyCheckedPlugins)
  }
}
