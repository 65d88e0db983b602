/*
 * Builds privacy-wrapped chat prompts and sends chat or prefix/suffix completion requests through
 * AiaLlmProviderClient.client, returning each reply as a Flow of strings. Both send methods follow
 * one chain: send the request, pass a non-null response flow to
 * CompletionStreamingUtils.assertCollectedOnce, wrap it in two closure classes, and fall back to
 * emptyFlow() when the client returns null. The LLMChatPrivacySafe that toCompletionChat builds is
 * what sendChat later reads from its CloudPrompt.
 */
package com.intellij.ml.llm.completion.impl

import ai.grazie.model.llm.chat.v5.LLMChat
import ai.grazie.model.llm.parameters.LLMParameters
import ai.grazie.model.llm.prompt.LLMPromptID
import ai.grazie.utils.attributes.Attributes

import com.intellij.ml.inline.completion.api.CloudCompletionViaChatNetworkAPI
import com.intellij.ml.inline.completion.api.CloudPrompt
import com.intellij.ml.inline.completion.api.LlmPromptIdEx
import com.intellij.ml.inline.completion.api.PStringEx
import com.intellij.ml.inline.completion.utils.CompletionStreamingUtils
import com.intellij.ml.llm.core.clients.AiaLlmProviderClient
import com.intellij.ml.llm.grazie.adapters.LLMChatPrivacySafe
import com.intellij.ml.llm.grazie.adapters.buildPrivacySafe
import com.intellij.openapi.project.Project

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

object CloudCompletionViaChatNetworkImpl : CloudCompletionViaChatNetworkAPI<LLMChatPrivacySafe, CloudPrompt<LLMChatPrivacySafe>> {

  /**
   * Each message is added only when its argument is non-null, system before user, so with both
   * null neither call is made.
   */
  override fun toCompletionChat(system: PStringEx?, user: PStringEx?): LLMChatPrivacySafe = LLMChat.buildPrivacySafe {
    system?.let { system(it.to()) }
    user?.let { user(it.to()) }
  }

  override suspend fun sendChat(
    project: Project,
    promptId: LlmPromptIdEx,
    message: CloudPrompt<LLMChatPrivacySafe>
  ): Flow<String> {
    // Temperature is fixed at 0.0 through the request attributes, and a null response skips both
    // wrapping steps so callers get an empty flow, never null.
    return AiaLlmProviderClient.client.sendChatRequest(project, LLMPromptID(promptId.id), message.toChatMessage(), attributes = Attributes().put(LLMParameters.temperature, Attributes.Value.Double(0.0)))
      ?.let { CompletionStreamingUtils.assertCollectedOnce(it) }
      ?.let { CloudCompletionViaChatNetworkImplSendChatInlinedMapClosure(CloudCompletionViaChatNetworkImplSendChatInlinedFilterIsInstanceClosure(it)) } ?: emptyFlow()
  }

  override suspend fun sendCompletion(
    project: Project,
    promptId: LlmPromptIdEx,
    prefix: PStringEx,
    suffix: PStringEx
  ): Flow<String> {
    // Unlike sendChat, this sends the raw prefix and suffix strings and sets no attributes such as
    // temperature.
    return AiaLlmProviderClient.client.sendCompleteRequest(project, LLMPromptID(promptId.id), prefix.string, suffix.string)
      ?.let { CompletionStreamingUtils.assertCollectedOnce(it) }
      ?.let { CloudCompletionViaChatNetworkImplSendCompletionInlinedMapClosure(CloudCompletionViaChatNetworkImplSendCompletionInlinedFilterIsInstanceClosure(it)) } ?: emptyFlow()
  }
}
