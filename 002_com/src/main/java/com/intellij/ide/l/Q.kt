package com.intellij.ide.l

import kotlinx.coroutines.CoroutineScope

/** Launches work of the licence code: the scope it runs in, and the start. */
interface Q {
  fun t(): CoroutineScope

  fun t_3()
}
