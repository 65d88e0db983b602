/*
 * Adds the cloud completion behavior rows to a panel through the settings UI's Panel extensions.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ml.inline.completion.impl.configuration.ui.CloudCompletionSettingsUI
import com.intellij.ui.dsl.builder.Panel

class MLCompletionConfigurableDisplayCloudCompletionBehaviorSettingsClosure1x1(
  private val ui: CloudCompletionSettingsUI,
  private val configurable: MLCompletionConfigurable
) : (Panel) -> Unit {
  override fun invoke(panel: Panel) {
    with(ui) {
      // Rows appear in the order they are added, so the policy row comes before the code comments
      // option.
      panel.displayCloudCompletionPolicyRow(configurable.scope)
      panel.displayAllowCompletionInCodeComments()
    }
  }
}
