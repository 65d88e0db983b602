/*
 * Sends a Mellum code-completion task through the shared AIA LLM provider client and returns the
 * streamed task data as a Flow. A builder turns the params into call data, which is then sent for
 * the given project.
 */
package com.intellij.ml.llm.completion.impl

import ai.grazie.gen.tasks.code.complete.mellum.CodeCompleteMellumTaskParams
import ai.grazie.model.task.data.v3.TaskStreamData
import com.intellij.ml.inline.completion.api.CloudCompletionMellumNetworkAPI
import com.intellij.ml.inline.completion.utils.CompletionStreamingUtils
import com.intellij.ml.llm.core.clients.AiaLlmProviderClient
import com.intellij.ml.llm.grazie.adapters.tasksFacade.CodeCompleteMellumTaskCallDataBuilder
import com.intellij.openapi.project.Project
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

object CloudCompletionMellumNetworkImpl : CloudCompletionMellumNetworkAPI<CodeCompleteMellumTaskParams, TaskStreamData> {
  override suspend fun sendMellumCompletionTask(
    project: Project,
    params: CodeCompleteMellumTaskParams,
  ): Flow<TaskStreamData> {
    val client = AiaLlmProviderClient.client
    val callData = CodeCompleteMellumTaskCallDataBuilder(params).build()
    // A null response becomes an empty flow, so callers never get null. A non-null one is wrapped
    // by CompletionStreamingUtils.assertCollectedOnce.
    return client.sendTaskCallDataRequest(project, callData)
      ?.let { CompletionStreamingUtils.assertCollectedOnce(it) }
    ?: emptyFlow()
  }
}
