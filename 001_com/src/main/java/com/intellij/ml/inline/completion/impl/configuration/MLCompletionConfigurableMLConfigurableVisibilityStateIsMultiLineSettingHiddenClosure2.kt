/*
 * Builds the predicate for whether the multi-line setting is hidden by combining three conditions,
 * which are computed again on each call.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ml.inline.completion.impl.configuration.ui.NextEditSettingsUI
import com.intellij.ui.layout.ComponentPredicate
import com.intellij.ui.layout.and
import com.intellij.ui.layout.or
import com.intellij.ui.layout.predicate

internal class MLCompletionConfigurableMLConfigurableVisibilityStateIsMultiLineSettingHiddenClosure2(
  private val configurable: MLCompletionConfigurable,
  private val visibilityState: MLCompletionConfigurable.MLConfigurableVisibilityState
) : () -> ComponentPredicate {

  override fun invoke(): ComponentPredicate {
    // Turns the unified model's enabled flow into a predicate in the configurable's scope, mapped
    // by a separate closure object.
    val unifiedEnabled = MLUnifiedModelSettings.getInstance().isEnabledFlow
      .predicate(configurable.scope, MLCompletionConfigurableMLConfigurableVisibilityStateIsMultiLineSettingHiddenUnifiedEnabledClosure2x1)

    val nextEditUI: NextEditSettingsUI? = configurable.nextEditUI
    // Without a next edit UI the eligibility condition is a constant FALSE, so the combined result
    // is always false.
    val isNesEligible = nextEditUI?.isNesEligiblePredicate(configurable.scope) ?: ComponentPredicate.FALSE

    val isCloudEnabled = visibilityState.isCloudMode or visibilityState.isCloudWithLocalMode

    return unifiedEnabled and isCloudEnabled and isNesEligible
  }
}
