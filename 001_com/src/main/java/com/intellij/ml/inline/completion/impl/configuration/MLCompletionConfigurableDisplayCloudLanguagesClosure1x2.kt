/*
 * Adds feature kit checkboxes to a row through the configurable's row extension, and skips the
 * call when no feature kits are given.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ui.dsl.builder.Row

class MLCompletionConfigurableDisplayCloudLanguagesClosure1x2(
  private val featureKits: List<(Row) -> Unit>,
  private val configurable: MLCompletionConfigurable
) : (Row) -> Unit {
  override fun invoke(row: Row) {
    featureKits.takeIf { it.isNotEmpty() }?.let { with(configurable) { row.featureKitCheckboxes(it) } }
  }
}
