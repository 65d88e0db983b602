/*
 * Routes cloud completion requests from terminal editors to the terminal completion client.
 * isApplicable decides by the editor alone, and resolveClient then checks the inline completion
 * profile against the offered profiles, returning TerminalCompletionClient or null.
 */
package com.intellij.ml.llm.terminal.completion

import ai.grazie.model.llm.profile.LLMProfileID

import com.intellij.codeInsight.inline.completion.editor.InlineCompletionEditorType
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.client.CloudCompletionClient
import com.intellij.ml.llm.completion.cloud.client.selection.ClientSelectionStrategy
import com.intellij.ml.llm.core.COMPLETION_INLINE_PROMPT_ID
import com.intellij.ml.llm.core.models.LlmProfileService
import com.intellij.openapi.components.service

import org.jetbrains.plugins.terminal.block.util.TerminalDataContextUtils

class TerminalSelectionStrategy: ClientSelectionStrategy() {

    override suspend fun isApplicable(
        request: CloudCompletionRequest,
        profiles: List<LLMProfileID>,
    ): Boolean {
        val editor = request.parameters.editor
        // Either check is enough: an editor tagged as a terminal for inline completion, or one
        // recognised as the reworked terminal editor.
        return InlineCompletionEditorType.get(editor) == InlineCompletionEditorType.TERMINAL ||
                TerminalDataContextUtils.isReworkedTerminalEditor(editor)
    }

    override suspend fun resolveClient(
        request: CloudCompletionRequest,
        profiles: List<LLMProfileID>,
    ): CloudCompletionClient<*>? {
        val client = TerminalCompletionClient
        // the terminal client is used only if the profile chosen for inline completion is among the available ones
        val llmProfileId = service<LlmProfileService>().getLlmProfileId(COMPLETION_INLINE_PROMPT_ID)
        // With no match this returns null, so this strategy picks no client; note that the
        // profiles list is not consulted in isApplicable.
        return if (llmProfileId in profiles) client else null
    }
}
