package com.intellij.ml.llm.completion.cloud.client.mainEditor

import com.intellij.ml.inline.completion.impl.StreamingProposal
import com.intellij.ml.inline.completion.utils.StreamingParts
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.client.LlmPromptId
import com.intellij.ml.llm.completion.cloud.client.mainEditor.prompts.CompletionChatTemplate
import com.intellij.ml.llm.completion.cloud.client.mainEditor.prompts.GeminiFlashCompletionTemplate
import com.intellij.ml.llm.completion.cloud.client.mainEditor.prompts.OpenAICompletionTemplate
import com.intellij.ml.llm.completion.cloud.context.mainEditor.CloudCompletionContext
import com.intellij.ml.llm.completion.impl.CloudCompletionViaChatNetworkImpl
import com.intellij.ml.llm.core.models.LlmProfileService
import kotlinx.coroutines.flow.map

/**
 * Completes code through a chat model: the context becomes a chat by the client's template, and the streamed
 * answer, after the template's post-processing, is the proposal.
 */
abstract class ChatCompletionClient(override val name: String, val promptId: String) : MainEditorCloudCompletionClient {
  /** The budget of the prompt, in characters. */
  protected open val budget: Int = 12_000

  abstract val template: CompletionChatTemplate

  override suspend fun composeContext(request: CloudCompletionRequest): CloudCompletionContext = CloudCompletionContext.composeFrom(request)

  override suspend fun getVariants(context: CloudCompletionContext): List<StreamingProposal> {
    val kit = context.requestSnapshot.languageKit
    val prompt = template.compose(kit, context)
    val answer = CloudCompletionViaChatNetworkImpl.sendChat(context.requestSnapshot.project, LlmPromptId(promptId), prompt)
    val processed = prompt.postProcess(kit, answer.map { StreamingParts.born(it) })
    return listOf(StreamingProposal(processed.map { StreamingProposal.Data(it.text) }))
  }
}

object GoogleClient : ChatCompletionClient("Google", LlmProfileService.GOOGLE_COMPLETION_PROMPT_ID) {
  override val template: CompletionChatTemplate by lazy { GeminiFlashCompletionTemplate(budget) }
}

object OpenAiClient : ChatCompletionClient("OpenAI", LlmProfileService.OPENAI_COMPLETION_PROMPT_ID) {
  override val template: CompletionChatTemplate by lazy { OpenAICompletionTemplate(budget) }
}

object AnthropicClient : ChatCompletionClient("Anthropic", LlmProfileService.ANTHROPIC_COMPLETION_PROMPT_ID) {
  override val template: CompletionChatTemplate by lazy { OpenAICompletionTemplate(budget) }
}
