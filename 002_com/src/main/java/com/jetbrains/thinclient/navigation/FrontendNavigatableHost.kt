/*
 * Forwards navigation requests, identified by an integer id, to NavigatableApi inside a coroutine
 * launched in the service's scope.
 */
package com.jetbrains.thinclient.navigation

import com.intellij.openapi.components.Service
import com.jetbrains.rd.platform.codeWithMe.navigation.NavigatableApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Service
class FrontendNavigatableHost(private val scope: CoroutineScope) {

  fun navigate(id: Int, requestFocus: Boolean) {
    // Launching returns at once, so navigate never waits for navigation or reports whether it
    // succeeded.
    scope.launch {
      NavigatableApi.getInstance().navigate(id, requestFocus)
    }
  }
}
