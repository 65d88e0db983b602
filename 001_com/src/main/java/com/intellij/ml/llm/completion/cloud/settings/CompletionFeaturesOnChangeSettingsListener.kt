/*
 * Broadcasts changes in per-kit enabled flags to every registered extension of the extension
 * point. onApply takes the states before and after, keyed by kit class, and passes both maps
 * unchanged to each listener.
 */
package com.intellij.ml.llm.completion.cloud.settings

import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKit
import com.intellij.openapi.extensions.ExtensionPointName
import kotlin.reflect.KClass
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
interface CompletionFeaturesOnChangeSettingsListener {
  fun onChanged(
    prev: Map<KClass<out CloudCompletionLanguageKit>, Boolean>,
    current: Map<KClass<out CloudCompletionLanguageKit>, Boolean>,
  )

  companion object {
    private val EP_NAME: ExtensionPointName<CompletionFeaturesOnChangeSettingsListener> =
      ExtensionPointName.create("com.intellij.ml.llm.completion.cloud.settings.completionFeatureOnDisableListener")

    fun onApply(
      prev: Map<KClass<out CloudCompletionLanguageKit>, Boolean>,
      current: Map<KClass<out CloudCompletionLanguageKit>, Boolean>,
    ) {
      // Listeners run in extension list order on the caller's thread. With no try block, an
      // exception in one listener stops the rest.
      for (ep in EP_NAME.extensionList) {
        ep.onChanged(prev, current)
      }
    }
  }
}
