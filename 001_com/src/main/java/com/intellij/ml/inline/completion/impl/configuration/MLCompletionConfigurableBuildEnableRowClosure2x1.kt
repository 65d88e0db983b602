/*
 * Adds a comment row to a settings form that is visible only while the editor's local model is
 * configured.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ml.inline.completion.MLCompletionMessageBundle
import com.intellij.ui.dsl.builder.Row
import javax.swing.JComponent

class MLCompletionConfigurableBuildEnableRowClosure2x1(
  private val configurable: MLCompletionConfigurable
) : (Row) -> Unit {
  override fun invoke(row: Row) {
    // The link handler casts the event source to JComponent and does nothing when
    // cloudCompletionUI is null.
    row.comment(
      text = MLCompletionMessageBundle.message("ml.inline.settings.local.model.is.chosen.enabled.checkbox.comment")
    ) { event ->
      configurable.cloudCompletionUI?.navigateToThirdPartyConfigurable(event.inputEvent.source as JComponent)
    }.visibleIf(
      predicate = configurable.visibilityState.isEditorLocalModelConfigured,
    )
  }
}
