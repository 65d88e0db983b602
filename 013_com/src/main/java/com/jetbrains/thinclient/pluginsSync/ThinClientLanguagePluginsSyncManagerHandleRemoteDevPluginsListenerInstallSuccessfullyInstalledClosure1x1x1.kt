package com.jetbrains.thinclient.pluginsSync

import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.rd.util.ProgressCoroutineScope

// Asks the backend to install the plugin and returns whether it succeeded.
internal class ThinClientLanguagePluginsSyncManagerHandleRemoteDevPluginsListenerInstallSuccessfullyInstalledClosure1x1x1(
  private val manager: ThinClientLanguagePluginsSyncManager,
  private val pluginId: PluginId
) : suspend (ProgressCoroutineScope) -> Boolean {
  override suspend fun invoke(scope: ProgressCoroutineScope): Boolean =
    manager.pluginSync.installOnBackend.startSuspending(pluginId.idString)
}
