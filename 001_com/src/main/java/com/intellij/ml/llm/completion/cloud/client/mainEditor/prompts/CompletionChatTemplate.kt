package com.intellij.ml.llm.completion.cloud.client.mainEditor.prompts

import com.intellij.ml.inline.completion.api.CloudPrompt
import com.intellij.ml.inline.completion.api.PStringEx
import com.intellij.ml.inline.completion.utils.StreamingParts
import com.intellij.ml.llm.completion.cloud.context.mainEditor.CloudCompletionContext
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKit
import com.intellij.ml.llm.completion.impl.CloudCompletionViaChatNetworkImpl
import com.intellij.ml.llm.grazie.adapters.LLMChatPrivacySafe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Asks a chat model for a completion: composes the chat from the context, and cleans the streamed answer.
 */
interface CompletionChatTemplate {
  fun compose(kit: CloudCompletionLanguageKit, context: CloudCompletionContext): Prompt

  interface Prompt : CloudPrompt<LLMChatPrivacySafe> {
    suspend fun postProcess(kit: CloudCompletionLanguageKit, response: Flow<StreamingParts>): Flow<StreamingParts> = response
  }
}

/** A prompt sent as one user message; the special tokens it uses are removed from the answer. */
class PromptWithExtraTokens(val prompt: PStringEx, private val extraTokens: List<String>) : CompletionChatTemplate.Prompt {
  override fun toChatMessage(): LLMChatPrivacySafe = CloudCompletionViaChatNetworkImpl.toCompletionChat(null, prompt)

  override suspend fun postProcess(kit: CloudCompletionLanguageKit, response: Flow<StreamingParts>): Flow<StreamingParts> =
    response.map { parts -> parts.mapStrings { removeExtraTokens(it, extraTokens) } }
}
