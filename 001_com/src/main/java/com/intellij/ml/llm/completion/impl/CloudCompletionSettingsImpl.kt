/*
 * Deprecated adapter for the completion settings API that forwards each call to an LLM settings
 * service. Fallback and universal completion go to LLMSettingsManager, the update flow to
 * LlmCustomModelsSettingsManager, and navigation and the activation button to
 * LLMConfigurableUtils.
 */
package com.intellij.ml.llm.completion.impl

import com.intellij.ide.DataManager
import com.intellij.ml.inline.completion.api.CloudCompletionSettingsAPI
import com.intellij.ml.llm.core.providers.LlmCustomModelsSettingsManager
import com.intellij.ml.llm.core.settings.LLMConfigurable
import com.intellij.ml.llm.core.settings.LLMConfigurableUtils
import com.intellij.ml.llm.core.settings.LLMSettingsManager
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.components.service
import com.intellij.ui.dsl.builder.Row
import kotlinx.coroutines.flow.SharedFlow
import org.jetbrains.annotations.ApiStatus

@Deprecated("Use API from AIA directly")
@ApiStatus.ScheduledForRemoval
object CloudCompletionSettingsImpl : CloudCompletionSettingsAPI {
  override fun isCompletionFallbackEnabled(): Boolean = LLMSettingsManager.getInstance().state.isCompletionFallbackEnabled

  override fun isUniversalCompletionEnabled(): Boolean = LLMSettingsManager.getInstance().isUniversalCompletionEnabled

  override fun setUniversalCompletionEnabled(value: Boolean) = LLMSettingsManager.getInstance().setUniversalCompletionEnabled(value)

  /**
   * The service is looked up on each call, and its flow is returned as is.
   */
  override fun getSettingsUpdatedFlow(): SharedFlow<Unit> =
    service<LlmCustomModelsSettingsManager>().settingsUpdatedFlow

  override fun navigateToLLMConfigurable() = LLMConfigurableUtils.navigateToConfigurable(LLMConfigurable::class.java)

  override fun activationButton(any: Any) {
    // An argument that is not a UI DSL Row is silently ignored, and no button is added.
    if (any !is Row) return
    LLMConfigurableUtils.llmActivationButton(any) {
      // The lambda gets the project from the data context of the component it receives, and the
      // result may be null.
      CommonDataKeys.PROJECT.getData(
        DataManager.getInstance().getDataContext(it)
      )
    }
  }
}
