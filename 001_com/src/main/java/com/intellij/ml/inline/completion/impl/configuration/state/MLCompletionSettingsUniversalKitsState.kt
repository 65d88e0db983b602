/*
 * Keeps the global on/off state for next-edit and cloud completion, keyed by kit kind rather than
 * by language. A kind is present only when UniversalKitTogglerProvider supplies a toggler for it,
 * so LOCAL never gets a key here. One three-state property covers every present kind, and
 * setUniversalState pushes a state to all of them. setUniversal sets one kind's Boolean property
 * and does nothing for an absent kind.
 */
package com.intellij.ml.inline.completion.impl.configuration.state

import com.intellij.ml.inline.completion.impl.configuration.MLCompletionMode
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionUniversalKitToggler
import com.intellij.ml.inline.completion.impl.configuration.UniversalKitTogglerProvider
import com.intellij.openapi.observable.properties.GraphProperty
import com.intellij.util.ui.ThreeStateCheckBox

internal class MLCompletionSettingsUniversalKitsState(modeProp: GraphProperty<MLCompletionMode>) :
  MLCompletionSettingsAbstractKitsState<MLCompletionKitKind, MLCompletionUniversalKitToggler>(modeProp) {

  override val togglers: Map<MLCompletionKitKind, MLCompletionUniversalKitToggler> = buildMap {
    UniversalKitTogglerProvider.nextEditUniversalToggler?.let {
      put(MLCompletionKitKind.NEXT_EDIT, it)
    }
    UniversalKitTogglerProvider.cloudCompletionUniversalToggler?.let {
      put(MLCompletionKitKind.CLOUD, it)
    }
  }

  /**
   * This must follow togglers because it reads togglers.keys. With no togglers it is built from an
   * empty set.
   */
  private val threeStateProp: GraphProperty<ThreeStateCheckBox.State> = createThreeStateProperty(togglers.keys)

  /**
   * The key is ignored because each toggler is stored under exactly one kind.
   */
  override fun isEnabledInService(key: MLCompletionKitKind, toggler: MLCompletionUniversalKitToggler): Boolean {
    return toggler.isEnabled()
  }

  override fun setEnabledInService(key: MLCompletionKitKind, toggler: MLCompletionUniversalKitToggler, enabled: Boolean): Boolean {
    return toggler.toggle(enabled)
  }

  override fun canEnableInService(key: MLCompletionKitKind, toggler: MLCompletionUniversalKitToggler): Boolean {
    return toggler.canEnable()
  }

  /**
   * The LOCAL branch keeps the when exhaustive, even though togglers never holds that key.
   */
  override fun isKeyEnabledForMode(key: MLCompletionKitKind, mode: MLCompletionMode): Boolean {
    return when (key) {
      MLCompletionKitKind.LOCAL -> mode.isFlccEnabled
      MLCompletionKitKind.CLOUD -> mode.isCloudEnabled
      MLCompletionKitKind.NEXT_EDIT -> mode.isNextEditEnabled
    }
  }

  fun universalThreeStateProp(): GraphProperty<ThreeStateCheckBox.State> = threeStateProp

  fun setUniversalState(state: ThreeStateCheckBox.State) {
    setGroupState(togglers.keys, state)
  }

  fun hasKind(kind: MLCompletionKitKind): Boolean {
    return hasKey(kind)
  }

  /**
   * The hasKey guard keeps propFor from being called for a kind that has no toggler.
   */
  fun setUniversal(kind: MLCompletionKitKind, value: Boolean) {
    if (hasKey(kind)) {
      propFor(kind).set(value)
    }
  }
}
