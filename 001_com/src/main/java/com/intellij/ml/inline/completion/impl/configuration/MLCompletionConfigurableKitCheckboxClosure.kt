/*
 * Binds a ThreeStateCheckBox to a language kit's tri-state property in both directions. The box
 * starts from the property's value, user clicks are written to the configurable's kit state, and
 * property changes flow back to the box.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.openapi.observable.properties.GraphProperty
import com.intellij.util.ui.ThreeStateCheckBox

internal class MLCompletionConfigurableKitCheckboxClosure(
  private val threeProp: GraphProperty<ThreeStateCheckBox.State>,
  private val configurable: MLCompletionConfigurable,
  private val descriptor: LanguageKitDescriptor
) : (ThreeStateCheckBox) -> Unit {
  override fun invoke(checkBox: ThreeStateCheckBox) {
    // User clicks cycle only between checked and unchecked, but the model can still set the third
    // state.
    checkBox.isThirdStateEnabled = false
    // Init from model:
    checkBox.state = threeProp.get()

    ////---------------------------------------------------------------
    // UI -> model
    ////---------------------------------------------------------------
    checkBox.addActionListener {
      val state = configurable.kitsState
      // If this update changes threeProp, the afterChange listener below finds the box already in
      // that state and leaves it alone.
      state.setLanguageFamilyState(descriptor, checkBox.state)
    }

    ////---------------------------------------------------------------
    // model -> UI
    ////---------------------------------------------------------------
    threeProp.afterChange { newState ->
      if (checkBox.state != newState) checkBox.state = newState
    }
  }
}
