/*
 * Adds the next-edit settings section to a settings panel group. The section is built from the
 * configurable's next-edit UI, its scope and its visibility state.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.layout.or

internal class MLCompletionConfigurableDisplayNextEditSectionClosure1x1(
  private val configurable: MLCompletionConfigurable
) : (Panel) -> Unit {
  override fun invoke(group: Panel) {
    // Both UIs must be present; if either is null, the group is left without this section.
    val nextEditUI = configurable.nextEditUI ?: return
    val cloudUi = configurable.cloudCompletionUI ?: return
    with(nextEditUI) {
      group.displayNextEditSettingsPanel(
      configurable.scope,
      configurable.visibilityState.isCloudMode or configurable.visibilityState.isCloudWithLocalMode,
      configurable.visibilityState.isEditorLocalModelConfigured,
      MLCompletionConfigurableDisplayNextEditSectionClosure1x1x1x1(cloudUi)
    )
    }
  }
}
