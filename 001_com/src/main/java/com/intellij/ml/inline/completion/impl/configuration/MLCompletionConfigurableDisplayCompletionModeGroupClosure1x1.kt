/*
 * Builds a radio button group for the completion mode, which is hidden while the editor's local
 * model is configured.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.layout.not

class MLCompletionConfigurableDisplayCompletionModeGroupClosure1x1(private val configurable: MLCompletionConfigurable) : (Panel) -> Unit {

  override fun invoke(indent: Panel) {
    indent.buttonsGroup { ->
      configurable.displayCompatibilityWarningPanel(this)

      // This row stays visible but is disabled when the hardware is marked incompatible.
      row(init = MLCompletionConfigurableDisplayCompletionModeGroupClosure1x1x1x1(configurable))
        .enabled(!configurable.visibilityState.isHardwareIncompatible)

      configurable.buildCloudCompletionRadioButtons(this)
      // The third-party providers row is added only when cloudCompletionUI exists, and it shows
      // only while completion is activated.
      configurable.cloudCompletionUI?.let { ui ->
        configurable.displayThirdPartyProvidersRow(this, ui::navigateToThirdPartyConfigurable)
          .visibleIf(configurable.visibilityState.isActivated)
      }
    }.visibleIf(!configurable.visibilityState.isEditorLocalModelConfigured)
  }
}
