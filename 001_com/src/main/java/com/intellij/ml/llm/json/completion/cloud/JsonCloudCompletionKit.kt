/*
 * Provides the JSON-specific parts for the cloud completion base class, with no settings-driven
 * choices. The context collector is fixed to a schema-aware recent collector. The default settings
 * carry only the language and a true flag. The suggestion enricher is built from this kit's
 * string-literal supporter, so both treat literals the same way.
 */
package com.intellij.ml.llm.json.completion.cloud

import com.intellij.json.JsonLanguage
import com.intellij.ml.inline.completion.features.correctness.SuggestionEnricher
import com.intellij.ml.inline.completion.impl.kit.MLCompletionEnclosuresSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionMultilineSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionStringLiteralSupporter
import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPipelineConfigurator
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextCollector
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionKitSettings
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKitBase
import com.intellij.ml.llm.json.completion.cloud.context.JsonContextCollectors
import com.intellij.ml.llm.json.completion.cloud.corectness.JsonSuggestionEnricher

class JsonCloudCompletionKit : CloudCompletionLanguageKitBase() {
  /**
   * Unlike kits whose collector follows the language settings, this one always uses
   * RecentWithSchema.
   */
  override val contextCollector: ContextCollector by lazy {
    JsonContextCollectors.RecentWithSchema
  }

  override val defaultLanguageSettings: CloudCompletionKitSettings
    get() = CloudCompletionKitSettings(JsonLanguage.INSTANCE, true)

  override val multilineSupporter: MLCompletionMultilineSupporter by lazy {
    JsonMultilineSupporter()
  }

  override val stringLiteralSupporter: MLCompletionStringLiteralSupporter
    get() = MLCompletionStringLiteralSupporter.Default

  override val enclosures: MLCompletionEnclosuresSupporter by lazy {
    JsonEnclosuresSupporter()
  }

  override val suggestionEnricher: SuggestionEnricher by lazy {
    // The enricher reads stringLiteralSupporter on first access, so it gets the Default instance.
    JsonSuggestionEnricher(stringLiteralSupporter)
  }

  override val isExperimental: Boolean
    get() = false

  override val pipelineConfigurator: MLCompletionPipelineConfigurator by lazy {
    JsonPipelineConfigurator()
  }
}
