/*
 * Builds a panel section made of a header row, then an indented block with one row for each
 * feature kit callback.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row

internal class MLCompletionConfigurableFeatureKitCheckboxesClosure(
  private val kits: List<(Row) -> Unit>
) : (Panel) -> Unit {
  override fun invoke(panel: Panel) {
    panel.row(init = MLCompletionConfigurableFeatureKitCheckboxesClosure1x1)
    panel.indent {
      for (featureKitCheckbox in kits) {
        // Each callback fills its own row, in list order; an empty list leaves only the header
        // row.
        row { featureKitCheckbox(this) }
      }
    }
  }
}
