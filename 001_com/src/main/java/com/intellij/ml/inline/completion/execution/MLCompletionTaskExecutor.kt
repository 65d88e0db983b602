package com.intellij.ml.inline.completion.execution

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.annotations.ApiStatus

/** The project's runner of completion tasks, one at a time. */
@Service(Service.Level.PROJECT)
@ApiStatus.Internal
class MLCompletionTaskExecutor(cs: CoroutineScope) : MLTaskExecutor("ML completion", cs) {
  companion object {
    fun getInstance(project: Project): MLCompletionTaskExecutor = project.service()
  }
}
