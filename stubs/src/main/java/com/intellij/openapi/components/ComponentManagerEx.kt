// Host stand-in: a component manager with the coroutine scope its services run in.
package com.intellij.openapi.components

import kotlinx.coroutines.CoroutineScope

interface ComponentManagerEx : ComponentManager {
  fun getCoroutineScope(): CoroutineScope

  suspend fun <T : Any> getServiceAsync(keyClass: Class<T>): T = getService(keyClass)
}
