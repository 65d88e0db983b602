/*
 * Identifies a language kit by its display name.
 */
package com.intellij.ml.inline.completion.impl.configuration

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
data class LanguageKitDescriptor(
  val displayName: String
)
