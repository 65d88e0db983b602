package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** Turns ML completion off in one project while some feature of it needs the editor to itself. */
@Service(Service.Level.PROJECT)
class MLCompletionPerProjectSuppressor {
  @Volatile
  var isSuppressed: Boolean = false

  companion object {
    fun getInstance(project: Project): MLCompletionPerProjectSuppressor = project.service()
  }
}
