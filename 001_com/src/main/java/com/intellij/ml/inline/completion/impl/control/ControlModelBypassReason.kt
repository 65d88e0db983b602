package com.intellij.ml.inline.completion.impl.control

import org.jetbrains.annotations.ApiStatus

/**
 * Reasons the control model was not consulted for a request. The enum name is its identity, so
 * renaming a constant changes any logged value.
 */
@ApiStatus.Experimental
enum class ControlModelBypassReason {
  /** The model is still loading. */
  LOADING,

  /** The model failed to load. */
  FAILED_TO_LOAD,

  /** The model cannot work in a current experimental group. */
  UNAVAILABLE_FEATURES,

  /** The model encountered an error or crashed during loading. */
  ERROR,

  /** The model doesn't support the selected language. */
  UNAVAILABLE_LANGUAGE,

  /** The model was disabled for the language in Experiments. */
  DISABLED,

  /** The model was a pass in unit tests. */
  DISABLED_IN_UNIT_TESTS,

  /** Completion or explicit cancellation was set to silent. */
  SILENT,

  /**
   * The model call was purposefully skipped,
   * the entire request will be performed without the model's participation, results will be retrieved from other providers.
   */
  RANDOM_PASS,

  /**
   * The model call should be skipped, but the model call is forced.
   */
  ONLY_TRIGGER_RANDOM_PASS,

  /** The model was muted. */
  MUTED,

  /** The selected editor is not suitable for model calls. */
  UNSUITABLE_EDITOR
}
