/*
 * Configures cloud inline completion for properties files by giving the shared cloud kit base its
 * language-specific helpers, trigger model, context collector and default settings. The default
 * settings use the Recent context strategy unless the properties registry key overrides it, and
 * contextCollector resolves its strategy from the active languageSettings with that same default
 * passed in. Unlike the Markdown kit, it sets multiline support to EMPTY and adds a suggestion
 * enricher that is built on the default string-literal supporter.
 */
package com.intellij.ml.llm.properties.completion

import com.intellij.fullLine.controlModel.trigger.MLApiTriggerModelService
import com.intellij.lang.properties.PropertiesLanguage
import com.intellij.ml.inline.completion.features.correctness.SuggestionEnricher
import com.intellij.ml.inline.completion.impl.control.ControlModelTag
import com.intellij.ml.inline.completion.impl.control.trigger.TriggerModelService
import com.intellij.ml.inline.completion.impl.control.trigger.TriggerModelState
import com.intellij.ml.inline.completion.impl.kit.MLCompletionEnclosuresSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionMultilineSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionSkipLocationSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionStringLiteralSupporter
import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPipelineConfigurator
import com.intellij.ml.inline.completion.impl.relevance.FilterModelState
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextCollector
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextCollectorUtils
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionKitSettings
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKitBase
import com.intellij.ml.llm.completion.cloud.settings.FeatureToggles
import com.intellij.ml.llm.properties.completion.context.PropertiesContextCollectorStrategy
import com.intellij.ml.llm.properties.completion.enrichment.PropertiesSuggestionEnricher
import com.intellij.ml.llm.properties.completion.pipeline.PropertiesPipelineConfigurator
import com.intellij.openapi.editor.EditorKind

internal class PropertiesCloudCompletionLanguageKit : CloudCompletionLanguageKitBase() {
  /**
   * Evaluated on every access, so the kit stays experimental while the properties-file completion
   * toggle is off and changes with that toggle at once.
   */
  override val isExperimental: Boolean
    get() = !FeatureToggles.completionInPropertiesFileEnabled

  private val defaultCollector: PropertiesContextCollectorStrategy
    get() = PropertiesContextCollectorStrategy.Recent

  override val contextCollector: ContextCollector
    get() {
      // The with block brings ContextCollectorUtils into scope as receiver so that
      // findForNameOrDefault can be called on languageSettings, given Recent as defaultCollector.
      return with(ContextCollectorUtils) {
        languageSettings.findForNameOrDefault(defaultCollector)
      }
    }

  /**
   * Returns a new settings object on each read, for PropertiesLanguage, enabled by default, with
   * the filter model Silent and the trigger model UseDefault.
   */
  override val defaultLanguageSettings: CloudCompletionKitSettings
    get() {
      // The registry option, when set, overrides the default strategy
      val strategyId = ContextCollectorUtils.selectWithOverrides(
        "completion.cloud.context.strategy.properties",
        defaultCollector,
      ).id

      return CloudCompletionKitSettings(
        language = PropertiesLanguage.INSTANCE,
        isEnabledByDefault = true,
        contextCollectionStrategyName = strategyId,
        filterModelState = FilterModelState.Silent,
        triggerModelState = TriggerModelState.UseDefault,
      )
    }

  override val enclosures: MLCompletionEnclosuresSupporter by lazy {
    PropertiesCompletionEnclosuresSupporter()
  }

  /**
   * EMPTY here, where the Markdown kit returns ALWAYS.
   */
  override val multilineSupporter: MLCompletionMultilineSupporter
    get() = MLCompletionMultilineSupporter.EMPTY

  override val stringLiteralSupporter: MLCompletionStringLiteralSupporter
    get() = MLCompletionStringLiteralSupporter.Default

  /**
   * Built on first use from whatever stringLiteralSupporter returns at that moment, which is
   * MLCompletionStringLiteralSupporter.Default.
   */
  override val suggestionEnricher: SuggestionEnricher by lazy {
    PropertiesSuggestionEnricher(stringLiteralSupporter)
  }

  /**
   * Passes the text trigger model id; because isSilentMode reads languageSettings on each call,
   * the cached service follows later changes to the trigger state, and only MAIN_EDITOR editors
   * count as supported.
   */
  override val triggerModelService: TriggerModelService by lazy {
    MLApiTriggerModelService(
      "trigger-model-text-cloud-0.0.1",
      PropertiesCloudCompletionLanguageKitTriggerModelServiceClosure2x1,
      tag = ControlModelTag.ONE_LANGUAGE,
      threshold = 0.010,
      discount = 0.010,
      isSilentMode = { languageSettings.triggerModelState == TriggerModelState.Silent },
      isSupported = { it == EditorKind.MAIN_EDITOR },
      cacheFallbacks = true,
    )
  }

  override val skipLocation: MLCompletionSkipLocationSupporter by lazy { PropertiesSkipLocationSupporter() }

  /**
   * Assigned once at construction by referring to PropertiesPipelineConfigurator directly as a
   * value, so no separate configurator is created per kit, unlike the lazily built Markdown
   * configurator.
   */
  override val pipelineConfigurator: MLCompletionPipelineConfigurator = PropertiesPipelineConfigurator
}
