package com.jetbrains.thinclient.connection

import com.intellij.openapi.project.Project
import com.jetbrains.thinclient.connection.termination.ThinClientConnectionTerminationAction

class ThinClientRdProjectViewSessionDisconnectOnProjectClosingListenerProjectClosedClosure2 internal constructor(private val project: Project) : ThinClientConnectionTerminationAction {
  companion object {
    private val messagePrefix = ""
  }

  // Built on each read so it always shows the project's current name
  override val message: String
    get() = "$messagePrefix${project.name}"

  override suspend fun runAfterTermination() = Unit
}
