package com.jetbrains.thinclient.pluginsSync

import com.intellij.openapi.extensions.PluginId
import com.jetbrains.rd.framework.impl.RdCall

/**
 * Keeps the language plug-ins of the client and the backend in step: the closures beside it ask the backend to
 * install or uninstall a plug-in and answer whether a plug-in is installed on the client.
 */
class ThinClientLanguagePluginsSyncManager {
  /** The backend's plug-in calls: each takes a plug-in id and answers whether it succeeded. */
  class PluginSync {
    val installOnBackend = RdCall<String, Boolean>()
    val uninstallOnBackend = RdCall<String, Boolean>()
  }

  val pluginSync = PluginSync()

  companion object {
    /** Plug-ins whose state the sync has already checked. */
    val alreadyCheckedPlugins: MutableSet<PluginId> = java.util.concurrent.ConcurrentHashMap.newKeySet()
  }
}
