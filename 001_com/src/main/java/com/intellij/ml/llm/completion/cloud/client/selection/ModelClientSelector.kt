package com.intellij.ml.llm.completion.cloud.client.selection

import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.client.CloudCompletionClient
import com.intellij.ml.llm.core.models.LlmProfileService
import com.intellij.openapi.extensions.ExtensionPointName

/**
 * Picks the client of a request: the registered strategies first (the terminal's, the debugger's), then the
 * third-party model, the regional model, and the main editor's default.
 */
object ModelClientSelector {
  private val EP_NAME = ExtensionPointName<ClientSelectionStrategy>("com.intellij.ml.llm.completion.cloud.clientSelectionStrategy")

  private val builtIn: List<ClientSelectionStrategy> by lazy {
    listOf(ThirdPartyModelSelectionStrategy(), CodeCompleteInChina(), MainEditorSelectionStrategy())
  }

  suspend fun select(request: CloudCompletionRequest): CloudCompletionClient<*>? {
    val profiles = LlmProfileService.getInstance().getAvailableProfiles()
    for (strategy in EP_NAME.extensionList + builtIn) {
      if (!strategy.isApplicable(request, profiles)) continue
      strategy.resolveClient(request, profiles)?.let { return it }
    }
    return null
  }
}
