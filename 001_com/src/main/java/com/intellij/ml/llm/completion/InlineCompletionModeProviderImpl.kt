/*
 * Reports cloud completion as on only when completion is enabled and the current effective mode
 * allows cloud.
 */
package com.intellij.ml.llm.completion

import com.intellij.ml.inline.completion.impl.configuration.MLCompletionSettings
import com.intellij.ml.llm.core.completion.InlineCompletionModeProvider

class InlineCompletionModeProviderImpl : InlineCompletionModeProvider {
    override fun isCloudCompletionEnabled(): Boolean {
        val mlCompletionSettings = MLCompletionSettings.getInstance()
        return mlCompletionSettings.isCompletionEnabled && mlCompletionSettings.effectiveMode.value.isCloudEnabled
    }
}
