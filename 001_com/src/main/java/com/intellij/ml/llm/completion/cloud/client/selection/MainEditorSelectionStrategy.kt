package com.intellij.ml.llm.completion.cloud.client.selection

import ai.grazie.gen.tasks.code.complete.mellum.CodeCompleteMellumTaskParams
import ai.grazie.model.llm.profile.LLMProfileID
import ai.grazie.model.task.id.taskId
import ai.grazie.model.task.library.v2.Default
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.client.CloudCompletionClient
import com.intellij.ml.llm.completion.cloud.client.ModelClients
import com.intellij.ml.llm.completion.cloud.client.mainEditor.GrazieProCompletionClient
import com.intellij.ml.llm.completion.cloud.client.mainEditor.MellumClient
import com.intellij.ml.llm.completion.cloud.settings.FeatureToggles
import com.intellij.ml.llm.core.COMPLETION_INLINE_PROMPT_ID
import com.intellij.ml.llm.core.models.LlmProfileService

/**
 * The default choice: a model forced in the registry; for text, the text completion service when the toggle says
 * so; the code completion model where the kit prefers it and the service runs it; else the chat model of the inline
 * completion prompt.
 */
internal class MainEditorSelectionStrategy : TaskBackedClientStrategy() {
  override val taskID = CodeCompleteMellumTaskParams.taskId(Default.tag)

  override suspend fun isApplicable(request: CloudCompletionRequest, profiles: List<LLMProfileID>): Boolean = true

  override suspend fun resolveClient(request: CloudCompletionRequest, profiles: List<LLMProfileID>): CloudCompletionClient<*>? {
    val clients = ModelClients.getClients().orEmpty()
    FeatureToggles.forcedCompletionModel?.let { forced ->
      if (forced == MellumClient.name) return MellumClient
      return clients[LLMProfileID(forced)]
    }
    if (request.parameters.isTextCompletion && FeatureToggles.useGrazieForTextCompletionInText) return GrazieProCompletionClient
    if (request.languageKit.prefersMellum(request) && isSupported(taskID)) return MellumClient
    val profile = LlmProfileService.getInstance().getLlmProfileId(COMPLETION_INLINE_PROMPT_ID)?.takeIf { it in profiles } ?: return null
    return clients[profile]
  }
}
