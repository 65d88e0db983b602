/*
 * Wraps a suspend block behind the x interface: n launches it in the constructor's scope and
 * context, and n_3 returns the application-wide coroutine scope.
 */
package com.jetbrains.thinclient.reconnect

import com.intellij.ide.reporting.x
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManagerEx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class ScopedLauncher(private val scope: CoroutineScope, private val context: CoroutineContext, private val block: suspend CoroutineScope.() -> Unit) : x {
  override fun n_3(): CoroutineScope {
    return (ApplicationManager.getApplication() as ComponentManagerEx).getCoroutineScope()
  }

  override fun n() {
    // Returns at once without waiting for block; each call starts another separate run.
    scope.launch(context) {
      block()
    }
  }

}
