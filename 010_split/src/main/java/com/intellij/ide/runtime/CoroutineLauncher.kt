package com.intellij.ide.runtime

import kotlinx.coroutines.CoroutineScope

/** A task that launches a coroutine block; the key arguments belong to the hidden code that calls it. */
interface CoroutineLauncher : ScopedTask {
  fun launchBlock(fld: Long)

  fun applicationScope(fld: Long): CoroutineScope
}
