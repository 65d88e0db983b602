package com.jetbrains.thinclient.internal

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

/** Creates the completion latency service when the project opens, so that it times the lookups from then on. */
private class ThinClientCompletionLatencyStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    project.service<ThinClientCompletionLatencyListenerService>()
  }
}
