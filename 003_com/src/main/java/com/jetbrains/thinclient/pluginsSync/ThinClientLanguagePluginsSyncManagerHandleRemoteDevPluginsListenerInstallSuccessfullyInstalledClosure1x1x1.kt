/*
 * Suspending callback that asks the backend, through the outer manager's plugin sync model, to
 * install one captured plugin.
 */
package com.jetbrains.thinclient.pluginsSync

import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.rd.util.ProgressCoroutineScope

internal class ThinClientLanguagePluginsSyncManagerHandleRemoteDevPluginsListenerInstallSuccessfullyInstalledClosure1x1x1(private val outer: ThinClientLanguagePluginsSyncManager, val pluginId: PluginId) : suspend (ProgressCoroutineScope) -> Boolean {
  override suspend fun invoke(scope: ProgressCoroutineScope): Boolean {
    // Passes only the plain id string and suspends until the backend returns its Boolean result.
    return outer.pluginSync.installOnBackend.startSuspending(pluginId.idString)
  }
}
