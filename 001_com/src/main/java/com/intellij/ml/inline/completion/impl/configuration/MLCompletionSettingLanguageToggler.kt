/*
 * Declares the per-language toggle contract for completion settings: read, set, and test whether a
 * language kit can be enabled. There are Cloud, FullLine and NextEdit variants, and the Cloud
 * variant adds a feature query.
 */
package com.intellij.ml.inline.completion.impl.configuration

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
sealed interface MLCompletionSettingLanguageToggler {
  fun isEnabled(descriptor: LanguageKitDescriptor): Boolean
  fun setEnabled(descriptor: LanguageKitDescriptor, enabled: Boolean): Boolean
  fun canEnable(descriptor: LanguageKitDescriptor): Boolean
  interface Cloud: MLCompletionSettingLanguageToggler {
    fun isFeature(descriptor: LanguageKitDescriptor): Boolean
  }
  interface FullLine : MLCompletionSettingLanguageToggler
  interface NextEdit : MLCompletionSettingLanguageToggler
}
