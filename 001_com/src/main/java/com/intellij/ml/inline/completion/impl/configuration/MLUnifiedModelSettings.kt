/*
 * Holds one application-wide on/off switch for the unified model in a StateFlow, so callers can
 * read isEnabled or collect isEnabledFlow. The starting value comes from the nightly or
 * statistics-upload check, and the registry key replaces it when that key has a non-empty selected
 * option.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.internal.statistic.utils.StatisticsUploadAssistant
import com.intellij.ml.inline.completion.NightlySupport
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.registry.Registry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.jetbrains.annotations.ApiStatus

@Service(Service.Level.APP)
@ApiStatus.Internal
class MLUnifiedModelSettings {

  private val myIsEnabled = MutableStateFlow(isEnabledByDefault())

  var isEnabled: Boolean
    get() = myIsEnabled.value
    set(value) {
      myIsEnabled.value = value
    }

  val isEnabledFlow: StateFlow<Boolean> get() = myIsEnabled

  init {
    // Any failure while reading the registry is logged, and the default value stays in place.
    try {
      val registryValue = Registry.get("ml.completion.unified.model")
      registryValue
        .takeIf { !it.selectedOption.isNullOrEmpty() }
        ?.let {
          myIsEnabled.value = it.asBoolean()
        }
    }
    catch (e: Throwable) {
      logger<MLUnifiedModelSettings>().error(e)
    }
  }

  companion object {
    fun getInstance(): MLUnifiedModelSettings = service()

    private fun isEnabledByDefault(): Boolean {
      return NightlySupport.isNightly() || StatisticsUploadAssistant.isSendAllowed()
    }
  }
}
