/*
 * Decides whether the cloud or local ML inline completion provider should give way to the
 * next-edit unified model. shouldSuppressFastCheck applies shared gates: the unified model
 * setting, next edit being enabled, the main editor only, and a supported file. It then hands off
 * to a check for the given provider type. Both checks look up next-edit language settings at the
 * request's end offset through a blocking read action. File support is computed once per request
 * and kept in the request's user data.
 */
package com.intellij.ml.llm.completion.nextEdits.proxy.unifiedModel

import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.codeInsight.inline.completion.editor.InlineCompletionEditorType
import com.intellij.ml.diagnostics.debug
import com.intellij.ml.inline.completion.impl.configuration.MLUnifiedModelSettings
import com.intellij.ml.inline.completion.impl.inline.MLInlineCompletionProviderSuppressor
import com.intellij.ml.inline.completion.impl.inline.MLInlineCompletionProviderType
import com.intellij.ml.inline.completion.impl.lang.MLCompletionLanguageUtils
import com.intellij.ml.llm.completion.cloud.CloudCompletionLocalModelUtils
import com.intellij.ml.llm.core.providers.LlmCustomModelsSettingsManager
import com.intellij.ml.llm.nextEdits.backend.diagnostics.BackendNextEditDiagnosticsLogger
import com.intellij.ml.llm.nextEdits.backend.provider.NextEditClientAvailabilityService
import com.intellij.ml.llm.nextEdits.backend.settings.isNextEditEnabled
import com.intellij.ml.llm.nextEdits.backend.settings.lang.NextEditLanguageSettings
import com.intellij.ml.llm.nextEdits.backend.settings.lang.isEnabled
import com.intellij.ml.llm.nextEdits.backend.util.IgnoredUtils
import com.intellij.ml.llm.nextEdits.common.PsiFileUtils
import com.intellij.openapi.application.runReadActionBlocking
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.getOrCreateUserData

internal class MLCompletionSuppressorByNextEdit : MLInlineCompletionProviderSuppressor {

  override fun shouldSuppressFastCheck(
    providerType: MLInlineCompletionProviderType,
    request: InlineCompletionRequest
  ): Boolean {
    // The experiment patch runs before any gate, so the language settings read later see it even
    // when suppression is not possible.
    NextEditLanguageSettings.patchSettingsViaExperiment(MLCompletionLanguageUtils.getMostAccurateLanguage(request))

    if (!MLUnifiedModelSettings.getInstance().isEnabled) return false
    if (!isNextEditEnabled()) return false
    if (InlineCompletionEditorType.get(request.editor) != InlineCompletionEditorType.MAIN_EDITOR) return false
    if (!isFileSupported(request)) return false

    // A true result suppresses that provider's completion in favour of next edit.
    return when (providerType) {
      MLInlineCompletionProviderType.CLOUD_COMPLETION -> additionalShouldSuppressCloud(request)
      MLInlineCompletionProviderType.LOCAL_COMPLETION -> additionalShouldSuppressLocal(request)
    }
  }

  private fun additionalShouldSuppressLocal(request: InlineCompletionRequest): Boolean {
    // A full-line local model is never suppressed.
    if (CloudCompletionLocalModelUtils.isSelectedLocalModelFullLine()) return false
    // While the next-edit client is unavailable, local completion keeps running.
    if (NextEditClientAvailabilityService.instance.isUnavailable) {
      LOG.debug { "Unified model doesn't override completion because NES is currently unavailable." }
      return false
    }

    // A language with no next-edit settings is not suppressed. Otherwise only enabled,
    // non-experimental languages are.
    val settings = getLanguageSettings(request) ?: return false
    return !settings.isExperimental && settings.isEnabled
  }

  private fun additionalShouldSuppressCloud(request: InlineCompletionRequest): Boolean {
    // Unlike the local path, missing language settings still allow suppression; only an
    // experimental language blocks it. Local mode or any selected local model also keeps cloud
    // completion.
    val language = getLanguageSettings(request)
    if (language?.isExperimental == true) return false
    if (LlmCustomModelsSettingsManager.getInstance().isLocalModeEnabled) return false
    if (CloudCompletionLocalModelUtils.getSelectedLocalModel() != null) return false

    return true
  }

  private fun getLanguageSettings(
    request: InlineCompletionRequest
  ): NextEditLanguageSettings? {
    // This function is not suspending, so it uses a blocking read action.
    val language = runReadActionBlocking {
      PsiFileUtils.getLanguage(request.file, request.endOffset)
    }

    return NextEditLanguageSettings.getOrNull(language)
  }

  // The result is cached in the request's user data.
  private fun isFileSupported(request: InlineCompletionRequest): Boolean = request.getOrCreateUserData(IS_FILE_SUPPORTED_KEY) {
    // A PsiFile without a virtual file counts as unsupported, and that false is cached as well.
    val file = runReadActionBlocking { request.file.virtualFile } ?: return@getOrCreateUserData false
    !IgnoredUtils.isNotSupportedFile(file)
  }

  companion object {
    private val LOG = BackendNextEditDiagnosticsLogger(logger<Companion>())
  }
}
