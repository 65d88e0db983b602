/*
 * Chooses the debugger completion client for requests coming from a debugger expression editor.
 * isApplicable checks the editor type, and resolveClient returns XDebuggerClient only when the
 * profile configured for inline completion is among the offered profiles.
 */
package com.intellij.ml.llm.xdebugger.completion

import ai.grazie.model.llm.profile.LLMProfileID

import com.intellij.codeInsight.inline.completion.editor.InlineCompletionEditorType
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.client.CloudCompletionClient
import com.intellij.ml.llm.completion.cloud.client.selection.ClientSelectionStrategy
import com.intellij.ml.llm.core.COMPLETION_INLINE_PROMPT_ID
import com.intellij.ml.llm.core.models.LlmProfileService
import com.intellij.openapi.components.service

class XDebuggerSelectionStrategy : ClientSelectionStrategy() {
  /**
   * The profiles list is not consulted here; applicability depends only on the editor type.
   */
  override suspend fun isApplicable(request: CloudCompletionRequest, profiles: List<LLMProfileID>): Boolean {
    val editor = request.parameters.editor
    return InlineCompletionEditorType.get(editor) == InlineCompletionEditorType.XDEBUGGER
  }

  /**
   * An empty profiles list, or one without the profile id for COMPLETION_INLINE_PROMPT_ID, yields
   * null.
   */
  override suspend fun resolveClient(
    request: CloudCompletionRequest,
    profiles: List<LLMProfileID>
  ): CloudCompletionClient<*>? = if (service<LlmProfileService>().getLlmProfileId(COMPLETION_INLINE_PROMPT_ID) in profiles)
    XDebuggerClient
  else
    null
}
