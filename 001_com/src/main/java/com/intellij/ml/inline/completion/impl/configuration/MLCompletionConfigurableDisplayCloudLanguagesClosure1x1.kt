/*
 * Adds language kit checkboxes to a row, and adds nothing at all when the kit list is empty.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ui.dsl.builder.Row

class MLCompletionConfigurableDisplayCloudLanguagesClosure1x1(
  private val languageKits: List<(Row) -> Unit>,
  private val configurable: MLCompletionConfigurable
) : (Row) -> Unit {
  override fun invoke(row: Row) {
    languageKits.takeIf { it.isNotEmpty() }?.let { with(configurable) { row.languageKitCheckboxes(it) } }
  }
}
