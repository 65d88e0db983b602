/*
 * Selects the third-party client for completion in the main editor. It applies only when
 * third-party providers are allowed and a local model has been selected. Any other editor, or a
 * missing selection, leaves the request to other strategies.
 */
package com.intellij.ml.llm.completion.cloud.client.selection

import ai.grazie.model.llm.profile.LLMProfileID
import com.intellij.codeInsight.inline.completion.editor.InlineCompletionEditorType
import com.intellij.ml.llm.completion.cloud.CloudCompletionLocalModelUtils
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.client.CloudCompletionClient
import com.intellij.ml.llm.completion.cloud.client.mainEditor.ThirdPartyClient
import com.intellij.ml.llm.core.providers.LlmLocalModeManager
import org.jetbrains.annotations.ApiStatus

/**
 * Strategy for third-party providers in the main editor.
 */
@ApiStatus.Internal
internal open class ThirdPartyModelSelectionStrategy : ClientSelectionStrategy() {
  /**
   * All three conditions must hold. The && chain short-circuits, so provider permission and model
   * selection are checked only for main-editor requests.
   */
  override suspend fun isApplicable(request: CloudCompletionRequest, profiles: List<LLMProfileID>): Boolean {
    return InlineCompletionEditorType.get(request.parameters.editor) == InlineCompletionEditorType.MAIN_EDITOR &&
           LlmLocalModeManager.isThirdPartyProvidersAllowed &&
           CloudCompletionLocalModelUtils.getSelectedLocalModel() != null
  }

  /**
   * The same ThirdPartyClient instance is returned for every request, regardless of profiles.
   */
  override suspend fun resolveClient(request: CloudCompletionRequest, profiles: List<LLMProfileID>): CloudCompletionClient<*> {
    return ThirdPartyClient
  }
}
