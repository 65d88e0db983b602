/*
 * Nests a sub-panel in the row and fills it with the configurable's universal completion kit.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ui.dsl.builder.Row

class MLCompletionConfigurableDisplayCloudLanguagesLanguageKitsClosure1x2(private val configurable: MLCompletionConfigurable) : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.panel {
      with(configurable) { universalCompletionKit() }
    }
  }
}
