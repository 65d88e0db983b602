/*
 * Builds a header row followed by an indented grid of language kit checkboxes, two per row.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row

internal class MLCompletionConfigurableLanguageKitCheckboxesClosure(
  private val kits: List<(Row) -> Unit>
) : (Panel) -> Unit {
  override fun invoke(panel: Panel) {
    panel.row(init = MLCompletionConfigurableLanguageKitCheckboxesClosure1x1)
    // chunked(2) pairs the callbacks; with five kits, the last row gets the fifth kit and null for
    // its second column.
    panel.indent {
      // Lay out the checkboxes two per row
      kits.chunked(2).forEach { languageKitCheckbox ->
        twoColumnsRow(
          languageKitCheckbox.getOrNull(0),
          languageKitCheckbox.getOrNull(1)
        )
      }
    }
  }
}
