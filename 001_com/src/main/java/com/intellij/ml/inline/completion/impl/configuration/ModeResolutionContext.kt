/*
 * Immutable inputs that ModeResolver's strategies check to choose an MLCompletionMode.
 */
package com.intellij.ml.inline.completion.impl.configuration

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
data class ModeResolutionContext(
  val fullLineAvailable: Boolean,
  val llmAvailableAndActivated: Boolean,
  val hardwareIncompatible: Boolean,
  val localModelSelected: Boolean,
  val preferredMode: MLCompletionMode
)
