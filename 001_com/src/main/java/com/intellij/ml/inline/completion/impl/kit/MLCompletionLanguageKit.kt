package com.intellij.ml.inline.completion.impl.kit

import com.intellij.ml.inline.completion.features.autoimport.MLCompletionImportFixer
import com.intellij.ml.inline.completion.features.correctness.SuggestionEnricher
import com.intellij.ml.inline.completion.impl.control.filter.FilterModelService
import com.intellij.ml.inline.completion.impl.control.trigger.TriggerModelService
import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPipelineConfigurator
import org.jetbrains.annotations.ApiStatus

/** What a language brings to ML completion: its settings and the helpers that know its syntax. */
@ApiStatus.Internal
interface MLCompletionLanguageKit {
  val languageSettings: MLCompletionLanguageSettings
  val multilineSupporter: MLCompletionMultilineSupporter
  val stringLiteralSupporter: MLCompletionStringLiteralSupporter
  val enclosures: MLCompletionEnclosuresSupporter
  val suggestionEnricher: SuggestionEnricher
  val pipelineConfigurator: MLCompletionPipelineConfigurator
  val skipLocation: MLCompletionSkipLocationSupporter
  val hintDisplayPolicy: MLCompletionHintDisplayPolicy
  val importFixer: MLCompletionImportFixer?
  val triggerModelService: TriggerModelService
  val filterModelService: FilterModelService
}

/** A kit with the plain helpers; a language overrides what it knows better. */
@ApiStatus.Internal
abstract class MLCompletionLanguageKitBase : MLCompletionLanguageKit {
  override val multilineSupporter: MLCompletionMultilineSupporter get() = MLCompletionMultilineSupporter.EMPTY
  override val stringLiteralSupporter: MLCompletionStringLiteralSupporter get() = MLCompletionStringLiteralSupporter.Default
  override val enclosures: MLCompletionEnclosuresSupporter get() = MLCompletionEnclosuresSupporter.Default
  override val suggestionEnricher: SuggestionEnricher get() = SuggestionEnricher.EMPTY
  override val pipelineConfigurator: MLCompletionPipelineConfigurator get() = MLCompletionPipelineConfigurator.Default
  override val skipLocation: MLCompletionSkipLocationSupporter get() = MLCompletionSkipLocationSupporter.NONE
  override val hintDisplayPolicy: MLCompletionHintDisplayPolicy get() = MLCompletionHintDisplayPolicy.SHOW
  override val importFixer: MLCompletionImportFixer? get() = null
  override val triggerModelService: TriggerModelService get() = TriggerModelService.DISABLED
  override val filterModelService: FilterModelService get() = FilterModelService.DISABLED
}

/** A kit of a language that is completed as prose, not code. */
@ApiStatus.Internal
interface MLTextCompletionLanguageKit : MLCompletionLanguageKit
