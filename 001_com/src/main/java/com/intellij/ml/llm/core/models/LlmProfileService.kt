package com.intellij.ml.llm.core.models

import ai.grazie.gen.tasks.code.complete.mellum.CodeCompleteMellumTaskParams
import ai.grazie.model.llm.profile.LLMProfileID
import ai.grazie.model.llm.prompt.LLMPromptID
import ai.grazie.model.task.id.TaskID
import ai.grazie.model.task.id.taskId
import ai.grazie.model.task.library.v2.Default
import com.intellij.ml.llm.core.COMPLETION_INLINE_PROMPT_ID
import com.intellij.ml.llm.core.TERMINAL_COMPLETION_INLINE_PROMPT_ID
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service

/**
 * A model profile the service offers and the prompts it serves.
 */
data class LlmProfile(val id: String, val promptIds: Set<String>)

/**
 * The models and tasks of the AI service, and which model serves each prompt.
 */
@Service(Service.Level.APP)
class LlmProfileService {
  private val profiles: List<LlmProfile> = listOf(
    LlmProfile("openai-gpt-4o", setOf(COMPLETION_INLINE_PROMPT_ID.id, TERMINAL_COMPLETION_INLINE_PROMPT_ID.id, OPENAI_COMPLETION_PROMPT_ID)),
    LlmProfile("google-chat-gemini-flash", setOf(GOOGLE_COMPLETION_PROMPT_ID)),
    LlmProfile("anthropic-claude-sonnet", setOf(ANTHROPIC_COMPLETION_PROMPT_ID)),
  )

  fun getAvailableProfiles(): List<LLMProfileID> = profiles.map { LLMProfileID(it.id) }

  fun getAvailableProfilesForPromptId(promptId: String): List<LlmProfile> = profiles.filter { promptId in it.promptIds }

  /** The profile that serves [promptId]: the first one offered for it. */
  fun getLlmProfileId(promptId: LLMPromptID): LLMProfileID? =
    getAvailableProfilesForPromptId(promptId.id).firstOrNull()?.let { LLMProfileID(it.id) }

  fun getAvailableTasks(): List<TaskID> = listOf(CodeCompleteMellumTaskParams.taskId(Default.tag))

  companion object {
    const val OPENAI_COMPLETION_PROMPT_ID: String = "ml.completion.inline.openai"
    const val GOOGLE_COMPLETION_PROMPT_ID: String = "ml.completion.inline.google"
    const val ANTHROPIC_COMPLETION_PROMPT_ID: String = "ml.completion.inline.anthropic"

    fun getInstance(): LlmProfileService = service()
  }
}
