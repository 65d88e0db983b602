/*
 * Fills the panel with the configurable's next edit section, called as a Panel extension inside
 * the configurable's scope.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ui.dsl.builder.Panel

class MLCompletionConfigurableDisplayModeBasedComponentClosure1x1(private val configurable: MLCompletionConfigurable) : (Panel) -> Unit {

  override fun invoke(panel: Panel) {
    with(configurable) { panel.displayNextEditSection() }
  }
}
