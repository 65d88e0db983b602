package com.intellij.ml.inline.completion.impl.diagnostic.ui

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

/** Scopes in which the diagnostics windows refresh their views; they end with the application or the project. */
object DiagnosticsUpdateService {
  @Service(Service.Level.APP)
  class AppScoped(val scope: CoroutineScope) {
    companion object {
      fun getInstance(): AppScoped = service()
    }
  }

  @Service(Service.Level.PROJECT)
  class ProjectScoped(val scope: CoroutineScope) {
    companion object {
      fun getInstance(project: Project): ProjectScoped = project.service()
    }
  }
}
