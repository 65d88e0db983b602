/*
 * Wraps a scope, context and suspend block for the Q interface. t_3 launches the block in the
 * stored scope with the stored context. t returns the application's coroutine scope instead.
 */
package com.jetbrains.thinclient.session

import com.intellij.ide.l.Q
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManagerEx
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CoroutineScopeLauncher(
  private val scope: CoroutineScope,
  private val context: CoroutineContext,
  private val block: suspend CoroutineScope.() -> Unit,
) : Q {

  override fun t(): CoroutineScope {
    // The cast throws ClassCastException if the application is not a ComponentManagerEx.
    return (ApplicationManager.getApplication() as ComponentManagerEx).getCoroutineScope()
  }

  override fun t_3() {
    scope.launch(context) { block() }
  }

}
