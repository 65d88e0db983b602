package com.intellij.ml.llm.completion.cloud.client.selection

import ai.grazie.model.llm.profile.LLMProfileID
import ai.grazie.model.task.id.TaskID
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.client.CloudCompletionClient
import com.intellij.ml.llm.core.models.LlmProfileService

/**
 * Decides which client completes a request: the first strategy that applies and resolves a client wins.
 */
abstract class ClientSelectionStrategy {
  abstract suspend fun isApplicable(request: CloudCompletionRequest, profiles: List<LLMProfileID>): Boolean

  abstract suspend fun resolveClient(request: CloudCompletionRequest, profiles: List<LLMProfileID>): CloudCompletionClient<*>?
}

/** A strategy that applies while the service offers a task. */
abstract class TaskBackedClientStrategy : ClientSelectionStrategy() {
  abstract val taskID: TaskID

  protected fun isSupported(taskID: TaskID): Boolean = taskID in LlmProfileService.getInstance().getAvailableTasks()
}
