package com.intellij.ml.inline.completion.impl.configuration

import org.jetbrains.annotations.ApiStatus

/**
 * The public interfaces to platform for activating the cloud or next edit model
 */
@ApiStatus.Internal
sealed interface MLCompletionUniversalKitToggler {
  /**
   * Method activate/deactivate model.
   *
   * @param enable is instruction for method, should we enable or disable this model
   * @return true if the model has already enabled
   */
  fun toggle(enable: Boolean): Boolean

  /**
   * Return the current activation state
   *
   * @return true if the model has already enabled
   * @see [canEnable]
   */
  fun isEnabled(): Boolean

  /**
   * @return true if the model can be enabled.
   */
  fun canEnable(): Boolean = true

  /**
   * Being nested in a sealed interface, these two are the only direct subtypes; implementations
   * pick one to say which model they toggle.
   */
  interface Cloud: MLCompletionUniversalKitToggler
  /**
   * Same contract as Cloud; the caller tells the models apart only by which of these subtypes it
   * asks for.
   */
  interface NextEdit: MLCompletionUniversalKitToggler
}
