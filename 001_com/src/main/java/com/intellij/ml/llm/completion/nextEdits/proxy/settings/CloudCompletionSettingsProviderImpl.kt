/*
 * Supplies the next-edit backend with cloud completion settings, reading each property from the
 * settings singletons on every access rather than keeping any state. The one suspend check,
 * isCloudCompletionEnabledAt, first runs cheap global gates, then finds the language at the given
 * offset inside a read action, and last asks that language's cloud kit. Any failing step returns
 * false at once, so later steps run only when all earlier ones pass.
 */
package com.intellij.ml.llm.completion.nextEdits.proxy.settings

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionSettings
import com.intellij.ml.inline.completion.impl.lang.MLCompletionLanguageUtils
import com.intellij.ml.llm.completion.cloud.CloudCompletionLocalModelUtils
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKit
import com.intellij.ml.llm.completion.cloud.settings.CloudCompletionPolicy
import com.intellij.ml.llm.completion.cloud.settings.CloudCompletionSettings
import com.intellij.ml.llm.core.providers.LlmCustomModelsSettingsManager
import com.intellij.ml.llm.nextEdits.backend.settings.CloudCompletionSettingsProvider
import com.intellij.openapi.application.readAction
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile

internal class CloudCompletionSettingsProviderImpl : CloudCompletionSettingsProvider {
  override val isIndicatorEnabled: Boolean
    get() = CloudCompletionSettings.getInstance().state.completionIndicator
  override val isCompletionInCommentsEnabled: Boolean
    get() = CloudCompletionSettings.getInstance().state.allowCompletionInComments
  override val isLocalModelConfigured: Boolean
    get() = CloudCompletionLocalModelUtils.isLocalModelSelected()
  override val isSyntaxCheckEnabled: Boolean
    get() = when (CloudCompletionSettings.getInstance().state.policy) {
      CloudCompletionPolicy.Creative -> false
      CloudCompletionPolicy.Balanced -> true
      CloudCompletionPolicy.Focused -> true
    }

  override suspend fun isCloudCompletionEnabledAt(editor: Editor, psiFile: PsiFile, offset: Int): Boolean {
    // Completion must be on globally, the preferred mode must allow cloud, and local mode must be
    // off before any PSI work is done.
    if (!MLCompletionSettings.getInstance().isCompletionEnabled) return false
    if (!MLCompletionSettings.getInstance().preferredModeFlow.value.isCloudEnabled) return false
    if (LlmCustomModelsSettingsManager.getInstance().isLocalModeEnabled) return false

    // A DirectCall request at the current caret, with start and end both set to offset, is built
    // only so the language utility can pick the most accurate language at that point. It runs
    // inside a read action.
    val language = readAction {
      MLCompletionLanguageUtils.getMostAccurateLanguage(
        InlineCompletionRequest(InlineCompletionEvent.DirectCall(editor, editor.caretModel.currentCaret), psiFile, editor, editor.document, offset, offset)
      )
    }
    // A language with no cloud kit counts as disabled.
    val cloudKit = CloudCompletionLanguageKit.get(language) ?: return false

    // An experimental kit stays off even when its language setting is enabled.
    return !cloudKit.isExperimental && cloudKit.languageSettings.isEnabled
  }
}
