// Host stand-in: the loaded plug-ins, by id.
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.PluginDescriptor
import com.intellij.openapi.extensions.PluginId
import host.Host
import host.HostPluginDescriptor

object PluginManagerCore {
  @JvmStatic
  fun getPlugin(id: PluginId): PluginDescriptor? = Host.plugins.firstOrNull { it.id == id.idString }?.let(::HostPluginDescriptor)

  @JvmStatic
  fun isPluginInstalled(id: PluginId): Boolean = getPlugin(id) != null
}
