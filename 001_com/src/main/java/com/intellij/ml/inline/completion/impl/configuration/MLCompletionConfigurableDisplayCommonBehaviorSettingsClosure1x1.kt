/*
 * Lays out the common behavior section in order: a leading empty row, a row built by a separate
 * closure that hides while the multi-line setting is hidden, and a checkbox row.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ml.inline.completion.impl.MLCompletionUxMode
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.layout.not

class MLCompletionConfigurableDisplayCommonBehaviorSettingsClosure1x1(
  private val configurable: MLCompletionConfigurable
) : (Panel) -> Unit {

  override fun invoke(panel: Panel) {
    configurable.emptyRow(panel)

    panel.row(init = MLCompletionConfigurableDisplayCommonBehaviorSettingsClosure1x1x1(configurable))
      .visibleIf(!configurable.visibilityState.isMultiLineSettingHidden)

    panel.row {
      // The checkbox shows as selected only when uxMode is LookupItemWhenCollision, and changes
      // are written through a separate setter closure.
      with(configurable) { baseLookineCheckBox() }
        .bindSelected(
          getter = { configurable.settings.uxMode == MLCompletionUxMode.LookupItemWhenCollision },
          setter = MLCompletionConfigurableDisplayCommonBehaviorSettingsClosure1x1x2x2(configurable)
        )
    }
  }
}
