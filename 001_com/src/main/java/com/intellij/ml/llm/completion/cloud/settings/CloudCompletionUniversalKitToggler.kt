/*
 * Sets or reads the universal completion flag held by LLMSettingsManager, and toggle always
 * reports success by returning true.
 */
package com.intellij.ml.llm.completion.cloud.settings

import com.intellij.ml.inline.completion.impl.configuration.MLCompletionUniversalKitToggler
import com.intellij.ml.llm.core.settings.LLMSettingsManager

internal class CloudCompletionUniversalKitToggler : MLCompletionUniversalKitToggler.Cloud {
  override fun toggle(enable: Boolean): Boolean {
    LLMSettingsManager.getInstance().isUniversalCompletionEnabled = enable
    return true
  }

  override fun isEnabled(): Boolean {
    return LLMSettingsManager.getInstance().isUniversalCompletionEnabled
  }
}
