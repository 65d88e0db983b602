package com.intellij.platform.split.connection.core

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManagerEx
import kotlinx.coroutines.CoroutineScope

/** Host stand-in: the scope the frontend's connection work runs in; it lives as long as the application. */
class ConnectionScopeHolder private constructor() {
  val coroutineScope: CoroutineScope
    get() = (ApplicationManager.getApplication() as ComponentManagerEx).getCoroutineScope()

  companion object {
    private val instance = ConnectionScopeHolder()

    @JvmStatic
    fun getInstance(): ConnectionScopeHolder = instance
  }
}
