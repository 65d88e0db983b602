/*
 * Configures cloud inline completion for Markdown by giving the shared cloud kit base its
 * Markdown-specific pieces: enclosure, skip-location and pipeline helpers, a trigger model
 * service, a context collector and default settings. The default settings name the File context
 * strategy unless the registry key overrides it, and contextCollector resolves its strategy from
 * the active languageSettings with that same File strategy passed in. Getters re-read toggles and
 * settings on every access, while the lazy helpers are built once on first use and then reused.
 */
package com.intellij.ml.llm.markdown.completion

import com.intellij.fullLine.controlModel.trigger.MLApiTriggerModelService
import com.intellij.ml.inline.completion.impl.control.ControlModelTag
import com.intellij.ml.inline.completion.impl.control.trigger.TriggerModelService
import com.intellij.ml.inline.completion.impl.control.trigger.TriggerModelState
import com.intellij.ml.inline.completion.impl.kit.MLCompletionEnclosuresSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionMultilineSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionSkipLocationSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionStringLiteralSupporter
import com.intellij.ml.inline.completion.impl.kit.MLTextCompletionLanguageKit
import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPipelineConfigurator
import com.intellij.ml.inline.completion.impl.relevance.FilterModelState
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextCollector
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextCollectorUtils
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionKitSettings
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKitBase
import com.intellij.ml.llm.completion.cloud.settings.FeatureToggles
import com.intellij.ml.llm.markdown.completion.context.MarkdownContextCollectorStrategy
import com.intellij.openapi.editor.EditorKind
import org.intellij.plugins.markdown.lang.MarkdownLanguage

/**
 * Cloud completion kit for Markdown files.
 */
internal class MarkdownCloudCompletionLanguageKit : CloudCompletionLanguageKitBase(), MLTextCompletionLanguageKit {

  /**
   * Built once on first access and reused after that; Kotlin's default lazy is synchronized, so
   * concurrent first reads still get one instance.
   */
  override val enclosures: MLCompletionEnclosuresSupporter by lazy {
    MarkdownCompletionEnclosuresSupporter()
  }

  /**
   * Re-read on every access, so flipping the text-file completion toggle takes effect without
   * rebuilding the kit; the kit counts as experimental while that toggle is off.
   */
  override val isExperimental: Boolean
    get() = !FeatureToggles.completionInTextFileEnabled

  override val stringLiteralSupporter: MLCompletionStringLiteralSupporter
    get() = MLCompletionStringLiteralSupporter.Default

  override val multilineSupporter: MLCompletionMultilineSupporter
    get() = MLCompletionMultilineSupporter.ALWAYS

  private val defaultCollector: MarkdownContextCollectorStrategy
    get() = MarkdownContextCollectorStrategy.File

  override val contextCollector: ContextCollector
    get() {
      // The with block makes ContextCollectorUtils the receiver so that its findForNameOrDefault
      // can be called on languageSettings, with defaultCollector as the argument.
      return with(ContextCollectorUtils) {
        languageSettings.findForNameOrDefault(defaultCollector)
      }
    }

  /**
   * Builds a new settings object on every read; the strategy id is whatever selectWithOverrides
   * returns for the Markdown registry key, with File as the default it is given.
   */
  override val defaultLanguageSettings: CloudCompletionKitSettings
    get() {
      // The registry option, when set, overrides the default strategy
      val strategyId = ContextCollectorUtils.selectWithOverrides(
        "completion.cloud.context.strategy.markdown",
        defaultCollector,
      ).id

      return CloudCompletionKitSettings(
        language = MarkdownLanguage.INSTANCE,
        isEnabledByDefault = true,
        contextCollectionStrategyName = strategyId,
        filterModelState = FilterModelState.Silent,
        triggerModelState = TriggerModelState.UseDefault
      )
    }

  /**
   * Created once, but the isSilentMode lambda reads languageSettings on each call, so a later
   * switch to TriggerModelState.Silent still applies to this cached service; only MAIN_EDITOR
   * editors are reported as supported.
   */
  override val triggerModelService: TriggerModelService by lazy {
    MLApiTriggerModelService(
      "trigger-model-markdown-cloud-0.0.2",
      MarkdownCloudCompletionLanguageKitTriggerModelServiceClosure2x1,
      tag = ControlModelTag.ONE_LANGUAGE,
      threshold = 0.010,
      discount = 0.010,
      isSilentMode = { languageSettings.triggerModelState == TriggerModelState.Silent },
      isSupported = { it == EditorKind.MAIN_EDITOR },
      cacheFallbacks = true,
    )
  }

  override val skipLocation: MLCompletionSkipLocationSupporter by lazy {
    MarkdownSkipLocationSupporter()
  }

  override val pipelineConfigurator: MLCompletionPipelineConfigurator by lazy { MarkdownPipelineConfigurator() }

  /**
   * The request is ignored: the result is true exactly when
   * MarkdownFeatureToggles.useGrazieForTextCompletionInMarkdown is false.
   */
  override fun prefersMellum(request: CloudCompletionRequest): Boolean {
    return !MarkdownFeatureToggles.useGrazieForTextCompletionInMarkdown
  }
}
