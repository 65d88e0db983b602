/*
 * Adapts a stored scope, context and suspend block to CoroutineLauncher. launchBlock starts the
 * block in that scope, and applicationScope returns the application's scope.
 */
package com.intellij.platform.frontend.split.connection

import com.intellij.ide.runtime.CoroutineLauncher
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManagerEx
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScopedLauncher internal constructor(
  private val launchScope: CoroutineScope,
  private val launchContext: CoroutineContext,
  private val launchedBlock: suspend CoroutineScope.() -> Unit,
) : CoroutineLauncher {
  /**
   * The fld argument is unused, and each call launches a new coroutine, so two calls run the block
   * twice.
   */
  override fun launchBlock(fld: Long) {
    launchScope.launch(launchContext) { launchedBlock() }
  }

  override fun applicationScope(fld: Long): CoroutineScope {
    // The cast requires the application to implement ComponentManagerEx, or it throws
    // ClassCastException.
    return (ApplicationManager.getApplication() as ComponentManagerEx).getCoroutineScope()
  }
}
