/*
 * Handler that answers, for a plugin id string, whether the plugin counts as installed on this
 * client, checking this session's installs and the sync manager's shared set of already checked
 * plugins.
 */
package com.jetbrains.thinclient.pluginsSync

import com.intellij.ide.plugins.InstalledPluginsState
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.extensions.PluginId
import com.jetbrains.rd.util.lifetime.Lifetime

internal class ThinClientLanguagePluginsSyncManagerRegisterIsPluginInstalledOnClientHandlerClosure : suspend (Lifetime, String) -> Boolean {
  override suspend fun invoke(lifetime: Lifetime, pluginIdString: String): Boolean {
    // Because && binds tighter than ||, a plugin installed this session is always reported true,
    // and the already-checked set only filters plugins found through the core plugin manager.
    val pluginId = PluginId.getId(pluginIdString)
    // Installed in this session, or installed but not yet seen by the sync
    return InstalledPluginsState.getInstance().wasInstalled(pluginId) || PluginManagerCore.isPluginInstalled(pluginId) && !ThinClientLanguagePluginsSyncManager.alreadyCheckedPlugins.contains(pluginId)
  }
}
