package com.intellij.platform.split.connection.impl

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManagerEx
import kotlinx.coroutines.CoroutineScope

/** Host stand-in: the frontend's connection service; its scope lives as long as the application. */
class SplitConnectionService private constructor() {
  fun getScope(): CoroutineScope = (ApplicationManager.getApplication() as ComponentManagerEx).getCoroutineScope()

  object Holder {
    private val instance = SplitConnectionService()

    fun getInstance(): SplitConnectionService = instance
  }
}
