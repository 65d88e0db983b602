package com.intellij.ml.inline.completion.api

import com.intellij.openapi.project.Project
import kotlinx.coroutines.flow.Flow

/**
 * Completes code through a chat model: [Chat] is the message type, [Prompt] the prompts that build it.
 */
interface CloudCompletionViaChatNetworkAPI<Chat, Prompt : CloudPrompt<Chat>> {
  fun toCompletionChat(system: PStringEx?, user: PStringEx?): Chat

  suspend fun sendChat(project: Project, promptId: LlmPromptIdEx, message: Prompt): Flow<String>

  suspend fun sendCompletion(project: Project, promptId: LlmPromptIdEx, prefix: PStringEx, suffix: PStringEx): Flow<String>
}
