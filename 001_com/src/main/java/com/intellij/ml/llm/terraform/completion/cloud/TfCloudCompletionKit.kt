/*
 * Supplies the Terraform-specific pieces for cloud inline completion. The context collector is
 * looked up among the TfRetrievers entries using the current language settings. Default settings
 * take an optional strategy name from the registry and fall back to DirectoryVariablesAndLocals.
 * The multiline, string literal, enclosure and enricher supporters are built lazily once per kit,
 * and the enricher reuses the string literal supporter.
 */
package com.intellij.ml.llm.terraform.completion.cloud

import com.intellij.ml.inline.completion.features.correctness.SuggestionEnricher
import com.intellij.ml.inline.completion.impl.kit.MLCompletionEnclosuresSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionMultilineSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionStringLiteralSupporter
import com.intellij.ml.inline.completion.terraform.TfEnclosuresSupporter
import com.intellij.ml.inline.completion.terraform.TfMultilineSupporter
import com.intellij.ml.inline.completion.terraform.TfStringLiteralSupporter
import com.intellij.ml.inline.completion.terraform.correctness.TfSuggestionEnricher
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextCollector
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionKitSettings
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKitBase
import com.intellij.openapi.util.registry.Registry
import com.intellij.util.text.nullize

import org.intellij.terraform.config.TerraformLanguage

class TfCloudCompletionKit : CloudCompletionLanguageKitBase() {

  private val defaultCollector: TfRetrievers get() = TfRetrievers.DirectoryVariablesAndLocals

  override val contextCollector: ContextCollector
    get() {
      val settings = languageSettings
      val collectors = TfRetrievers.entries
      // A setting matches either an entry's enum name or its id; the first match wins, and an
      // unknown or missing name falls back to the default collector.
      return collectors.firstOrNull {
        it.name == settings.contextCollectionStrategyName || it.id == settings.contextCollectionStrategyName
      } ?: defaultCollector
    }

  override val defaultLanguageSettings: CloudCompletionKitSettings
    get() {
      val customOption =
        with(Registry.get("completion.cloud.context.strategy.terraform")) {
          // An options-style registry value yields its selected option, otherwise the raw string
          // is used; nullize turns an empty value into null so the default is kept.
          if (asOptions().isNotEmpty()) selectedOption.nullize() else asString().nullize()
        }
      return CloudCompletionKitSettings(
        isEnabledByDefault = true,
        contextCollectionStrategyName = customOption?.let(TfRetrievers::valueOf)?.id ?: defaultCollector.id,
        language = TerraformLanguage
      )
    }

  override val multilineSupporter: MLCompletionMultilineSupporter by lazy { TfMultilineSupporter() }
  override val stringLiteralSupporter: MLCompletionStringLiteralSupporter by lazy { TfStringLiteralSupporter() }
  override val suggestionEnricher: SuggestionEnricher by lazy { TfSuggestionEnricher(stringLiteralSupporter) }
  override val enclosures: MLCompletionEnclosuresSupporter by lazy { TfEnclosuresSupporter() }
}
