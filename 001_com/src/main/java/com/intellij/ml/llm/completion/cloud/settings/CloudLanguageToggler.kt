/*
 * Matches a settings descriptor to the cloud completion language kit with the same display name,
 * then reads or changes that kit's language settings. Each call does a fresh linear search of
 * CloudCompletionLanguageKit.all(). When no kit matches, every query answers false.
 */
package com.intellij.ml.llm.completion.cloud.settings

import com.intellij.ml.inline.completion.impl.configuration.LanguageKitDescriptor
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionSettingLanguageToggler
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionKitType
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKit
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
object CloudLanguageToggler : MLCompletionSettingLanguageToggler.Cloud {
  override fun isEnabled(descriptor: LanguageKitDescriptor): Boolean {
    return findKitByDisplayName(descriptor.displayName)?.languageSettings?.isEnabled ?: false
  }

  override fun setEnabled(descriptor: LanguageKitDescriptor, enabled: Boolean): Boolean {
    // Returns false only when no kit or no languageSettings is found. The result of toggle is
    // ignored, so any found kit yields true.
    findKitByDisplayName(descriptor.displayName)?.languageSettings?.toggle(enabled) ?: return false
    return true
  }

  override fun canEnable(descriptor: LanguageKitDescriptor): Boolean {
    return findKitByDisplayName(descriptor.displayName) != null
  }

  override fun isFeature(descriptor: LanguageKitDescriptor): Boolean {
    return findKitByDisplayName(descriptor.displayName)?.kitType == CloudCompletionKitType.Feature
  }

  /**
   * If two kits share a display name, the first one in list order wins.
   */
  private fun findKitByDisplayName(displayName: String) = CloudCompletionLanguageKit.all().firstOrNull { it.displayName == displayName }
}
