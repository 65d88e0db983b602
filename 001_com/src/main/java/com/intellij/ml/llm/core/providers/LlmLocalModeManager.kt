package com.intellij.ml.llm.core.providers

import com.intellij.openapi.util.registry.Registry

object LlmLocalModeManager {
  fun isLocalMode(): Boolean = LlmCustomModelsSettingsManager.getInstance().isLocalModeEnabled

  /** Third-party providers may be used unless the registry forbids them. */
  val isThirdPartyProvidersAllowed: Boolean
    get() = Registry.`is`("llm.third.party.providers.allowed", true)
}
