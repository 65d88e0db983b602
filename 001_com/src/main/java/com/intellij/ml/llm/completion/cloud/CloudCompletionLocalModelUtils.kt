/*
 * Finds which third-party local model is chosen for editor completion. A model ID is returned only
 * if third-party providers are allowed and at least one is enabled; otherwise the result is null.
 */
package com.intellij.ml.llm.completion.cloud

import com.intellij.ml.llm.completion.fullLineCodeCompletionModelId
import com.intellij.ml.llm.core.providers.LlmCustomModelsSettingsManager
import com.intellij.ml.llm.core.providers.LlmLocalModeManager
import com.intellij.ml.llm.core.providers.ThirdPartyAIProvidersSettingsManager
import com.intellij.ml.llm.core.providers.ThirdPartyLLMProfileId
import com.intellij.openapi.components.service
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
object CloudCompletionLocalModelUtils {
  fun getSelectedLocalModel(): ThirdPartyLLMProfileId? {
    if (!LlmLocalModeManager.isThirdPartyProvidersAllowed) {
      return null
    }
    val service = service<ThirdPartyAIProvidersSettingsManager>()
    if (service.enabledProvidersFlow.value.isEmpty()) {
      return null
    }
    return LlmCustomModelsSettingsManager.getInstance().editorModelId
  }

  fun isSelectedLocalModelFullLine(): Boolean {
    return getSelectedLocalModel() == fullLineCodeCompletionModelId
  }

  fun isLocalModelSelected(): Boolean {
    return getSelectedLocalModel() != null
  }
}
