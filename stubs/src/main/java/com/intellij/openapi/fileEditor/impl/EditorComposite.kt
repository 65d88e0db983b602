package com.intellij.openapi.fileEditor.impl

import kotlinx.coroutines.CompletableDeferred

/** Host stand-in: the editors of one file in a tab; it becomes available once its editors are made. */
open class EditorComposite {
  private val available = CompletableDeferred<Unit>()

  val isAvailable: Boolean get() = available.isCompleted

  fun setAvailable() {
    available.complete(Unit)
  }

  suspend fun waitForAvailable() {
    available.await()
  }
}
