/*
 * Configures cloud inline completion for plain-text files by supplying the shared kit base with
 * default settings, a context collector, multiline and string-literal behaviour, a post-processing
 * pipeline and a trigger model. The context collector is looked up from the current
 * languageSettings on each read and falls back to the file-level strategy. The pipeline
 * configurator and the trigger model service are each built once, on first access, through lazy
 * delegates. The kit counts as experimental while the text-file completion feature toggle is off.
 */
package com.intellij.ml.llm.text.completion.cloud

import com.intellij.fullLine.controlModel.trigger.MLApiTriggerModelService
import com.intellij.ml.inline.completion.impl.control.ControlModelTag
import com.intellij.ml.inline.completion.impl.control.trigger.TriggerModelService
import com.intellij.ml.inline.completion.impl.control.trigger.TriggerModelState
import com.intellij.ml.inline.completion.impl.kit.MLCompletionMultilineSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionStringLiteralSupporter
import com.intellij.ml.inline.completion.impl.kit.MLTextCompletionLanguageKit
import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPipelineConfigurator
import com.intellij.ml.inline.completion.impl.relevance.FilterModelState
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextCollector
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextCollectorUtils
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionKitSettings
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKitBase
import com.intellij.ml.llm.completion.cloud.settings.FeatureToggles
import com.intellij.ml.llm.text.completion.cloud.context.TextContextCollectorStrategy
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.fileTypes.PlainTextLanguage

@Suppress("UnstableApiUsage")
class TextCloudCompletionLanguageKit : CloudCompletionLanguageKitBase(), MLTextCompletionLanguageKit {
  /**
   * A getter that always yields File. It serves as the default strategy id in
   * defaultLanguageSettings and as the fallback passed to findForNameOrDefault.
   */
  private val defaultCollector: TextContextCollectorStrategy
    get() = TextContextCollectorStrategy.File

  /**
   * Both the trigger and filter models start Silent, which keeps the trigger model service
   * silent by default. The context strategy can be overridden through the
   * "completion.cloud.context.strategy.text" key.
   */
  override val defaultLanguageSettings: CloudCompletionKitSettings get() = CloudCompletionKitSettings(
    language = PlainTextLanguage.INSTANCE,
    isEnabledByDefault = true,
    contextCollectionStrategyName = ContextCollectorUtils.selectWithOverrides("completion.cloud.context.strategy.text", defaultCollector).id,
    triggerModelState = TriggerModelState.Silent,
    filterModelState = FilterModelState.Silent,
  )

  override val contextCollector: ContextCollector get() {
    // Runs on every read, so a changed strategy name in languageSettings takes effect without
    // rebuilding the kit. with(ContextCollectorUtils) brings the findForNameOrDefault extension
    // into scope.
    return with(ContextCollectorUtils) { languageSettings.findForNameOrDefault(defaultCollector) }
  }

  /**
   * Text completions may span several lines in every case.
   */
  override val multilineSupporter: MLCompletionMultilineSupporter
    get() = MLCompletionMultilineSupporter.ALWAYS

  override val stringLiteralSupporter: MLCompletionStringLiteralSupporter
    get() = MLCompletionStringLiteralSupporter.Default

  /**
   * The toggle is read again on each access, so switching it on removes the experimental status at
   * runtime.
   */
  override val isExperimental: Boolean get() = !FeatureToggles.completionInTextFileEnabled

  /**
   * The configurator is created on the first read of pipelineConfigurator and reused afterwards.
   */
  private val pipelineConfiguratorDelegate = lazy { TextCloudCompletionPipelineConfigurator() }
  override val pipelineConfigurator: MLCompletionPipelineConfigurator by pipelineConfiguratorDelegate

  /**
   * Built lazily, so the trigger model service is only created when first accessed. Its
   * isSilentMode check reads languageSettings on each call, so a later change of triggerModelState
   * takes effect.
   */
  private val triggerModelServiceDelegate = lazy {
    // isSupported limits the trigger model to main editors, so other editor kinds are not handled
    // by it.
    MLApiTriggerModelService(
      modelVersion = "trigger-model-text-cloud-0.0.1",
      modelServiceFunction = TextCloudCompletionLanguageKitTriggerModelServiceClosure2x1,
      tag = ControlModelTag.ONE_LANGUAGE,
      threshold = 0.01,
      discount = 0.01,
      isSilentMode = { languageSettings.triggerModelState == TriggerModelState.Silent },
      isSupported = { it == EditorKind.MAIN_EDITOR },
      cacheFallbacks = true,
    )
  }
  /**
   * Forwards to the lazy delegate, so the service is constructed only when first requested.
   */
  override val triggerModelService: TriggerModelService by triggerModelServiceDelegate
}
