// Host stand-in: a component manager with the coroutine scope its services run in.
package com.intellij.openapi.components

import com.intellij.openapi.extensions.PluginDescriptor
import kotlinx.coroutines.CoroutineScope

interface ComponentManagerEx : ComponentManager {
  fun getCoroutineScope(): CoroutineScope

  /** Declares [implementation] as the service of [serviceInterface]; with [override] it replaces a declared one. */
  fun registerService(serviceInterface: Class<*>, implementation: Class<*>, pluginDescriptor: PluginDescriptor, override: Boolean)

  suspend fun <T : Any> getServiceAsync(keyClass: Class<T>): T = getService(keyClass)
}
