package com.intellij.ml.llm.core.providers

import com.intellij.openapi.components.Service
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The third-party providers the user set up: model servers reached at their own URL.
 */
@Service(Service.Level.APP)
class ThirdPartyAIProvidersSettingsManager {
  data class Provider(val name: String, val url: String)

  private val providers = MutableStateFlow<List<Provider>>(emptyList())

  val enabledProvidersFlow: StateFlow<List<Provider>> get() = providers

  fun setEnabledProviders(value: List<Provider>) {
    providers.value = value
  }
}
