/*
 * Converts completion mode settings to and from text for XML serialization. Each mode maps to a
 * private enum constant whose name is the stored string, and reading matches that name again.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.util.xmlb.Converter

internal class MLCompletionModeConverter : Converter<MLCompletionMode?>() {

  private enum class Mode {
    Off,
    Cloud,
    Local,
    CloudWithLocal,
    Local3rdPartyModel,
  }

  private fun fromRawMode(rawMode: Mode): MLCompletionMode = when (rawMode) {
    Mode.Off -> MLCompletionMode.FallbackMode.Off
    Mode.Cloud -> MLCompletionMode.FallbackMode.Cloud
    Mode.Local -> MLCompletionMode.FallbackMode.Local
    Mode.CloudWithLocal -> MLCompletionMode.FallbackMode.CloudWithLocal
    Mode.Local3rdPartyModel -> MLCompletionMode.Local3rdPartyModel
  }

  private fun toRawMode(mode: MLCompletionMode): Mode = when (mode) {
    is MLCompletionMode.Local3rdPartyModel -> Mode.Local3rdPartyModel
    is MLCompletionMode.FallbackMode.Cloud -> Mode.Cloud
    is MLCompletionMode.FallbackMode.CloudWithLocal -> Mode.CloudWithLocal
    is MLCompletionMode.FallbackMode.Local -> Mode.Local
    is MLCompletionMode.FallbackMode.Off -> Mode.Off
  }

  override fun fromString(value: String): MLCompletionMode? {
    // An unknown or misspelled value gives null instead of throwing, so renaming a Mode constant
    // makes text saved under the old name read back as null.
    val rawMode = Mode.entries.find {
      it.name == value
    } ?: return null
    return fromRawMode(rawMode)
  }

  override fun toString(value: MLCompletionMode): String = toRawMode(value).name
}
