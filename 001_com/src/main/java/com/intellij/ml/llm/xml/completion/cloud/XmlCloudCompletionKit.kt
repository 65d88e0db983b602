/*
 * Configures cloud inline completion for XML by overriding the components of
 * CloudCompletionLanguageKitBase: default settings, context collection, multiline and
 * string-literal handling, suggestion enrichment, enclosures and pipeline postprocessing. Members
 * with a getter are evaluated on every read, while lazy members are built once on first access and
 * then reused.
 */
package com.intellij.ml.llm.xml.completion.cloud

import com.intellij.lang.xml.XMLLanguage
import com.intellij.ml.inline.completion.features.correctness.SuggestionEnricher
import com.intellij.ml.inline.completion.impl.kit.MLCompletionEnclosuresSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionMultilineSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionStringLiteralSupporter
import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPipelineConfigurator
import com.intellij.ml.inline.completion.web.xml.XmlPipelineConfigurator
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextCollector
import com.intellij.ml.llm.completion.cloud.context.mainEditor.RecentlyViewedContextCollector
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionKitSettings
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKitBase
import com.intellij.ml.llm.xml.completion.cloud.correctness.XmlSuggestionEnricher
import com.intellij.openapi.application.ApplicationManager

/**
 * Provides kit for the CloudCompletion feature.
 */
class XmlCloudCompletionKit : CloudCompletionLanguageKitBase() {
  /**
   * A getter, so a new settings object is built on every read, for XMLLanguage and with whether
   * the running application is an EAP build.
   */
  override val defaultLanguageSettings: CloudCompletionKitSettings get() =
    CloudCompletionKitSettings(XMLLanguage.INSTANCE, ApplicationManager.getApplication().isEAP)

  @Suppress("OPT_IN_USAGE")
  override val contextCollector: ContextCollector by lazy { RecentlyViewedContextCollector }

  override val multilineSupporter: MLCompletionMultilineSupporter
    get() = MLCompletionMultilineSupporter.EMPTY

  override val stringLiteralSupporter: MLCompletionStringLiteralSupporter
    get() = MLCompletionStringLiteralSupporter.Default

  @Suppress("OPT_IN_USAGE")
  override val suggestionEnricher: SuggestionEnricher by lazy { XmlSuggestionEnricher(stringLiteralSupporter) }

  @Suppress("OPT_IN_USAGE")
  override val enclosures: MLCompletionEnclosuresSupporter by lazy { XmlEnclosuresSupporter() }

  @Suppress("OPT_IN_USAGE")
  override val pipelineConfigurator: MLCompletionPipelineConfigurator by lazy { XmlPipelineConfigurator }

  override val isExperimental: Boolean
    get() = false
}
