/*
 * Base for language-specific kits: each read of languageSettings returns defaultLanguageSettings
 * after calling updateInExperiment on it, and kitType is fixed to Language, so subclasses supply
 * only the defaults.
 */
package com.intellij.ml.llm.completion.cloud.kit

import com.intellij.ml.inline.completion.impl.kit.MLCompletionLanguageKitBase

abstract class CloudCompletionLanguageKitBase : MLCompletionLanguageKitBase(), CloudCompletionLanguageKit {
  final override val languageSettings: CloudCompletionKitSettings
    get() = defaultLanguageSettings.apply { updateInExperiment() }

  abstract val defaultLanguageSettings: CloudCompletionKitSettings

  override val kitType: CloudCompletionKitType
    get() = CloudCompletionKitType.Language
}
