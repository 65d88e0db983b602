/*
 * Supplies the ERB-specific parts that the cloud completion base class needs. The context
 * collector is looked up from the current language settings each time it is read. The default
 * settings take their strategy from a registry key. Ruby enclosure, multiline and string-literal
 * supporters and an ERB pipeline configurator are each created lazily, once per kit instance.
 */
package com.intellij.ml.llm.erb.completion.kit

import com.intellij.ml.inline.completion.impl.kit.MLCompletionEnclosuresSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionMultilineSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionStringLiteralSupporter
import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPipelineConfigurator
import com.intellij.ml.inline.completion.ruby.RubyEnclosuresSupporter
import com.intellij.ml.inline.completion.ruby.RubyMultilineSupporter
import com.intellij.ml.inline.completion.ruby.RubyStringLiteralSupporter
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextCollector
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionKitSettings
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKitBase
import com.intellij.ml.llm.erb.completion.context.ErbCollectors
import com.intellij.ml.llm.erb.completion.processing.ErbPipelineConfigurator
import com.intellij.openapi.util.registry.Registry
import com.intellij.util.text.nullize
import org.jetbrains.plugins.ruby.erb.ErbLanguage

class ErbCloudCompletionKit : CloudCompletionLanguageKitBase() {
  private val defaultCollector: ErbCollectors
    get() {
      return ErbCollectors.Rag
    }

  override val contextCollector: ContextCollector
    get() {
      val current = languageSettings.contextCollectionStrategyName
      // The stored strategy may be either an enum name or an id, so both are compared; null or
      // unknown text falls back to Rag. Because this is a getter, a settings change applies on the
      // next read.
      return ErbCollectors.entries.find { it.name == current || it.id == current } ?: defaultCollector
    }

  override val defaultLanguageSettings: CloudCompletionKitSettings
    get() = CloudCompletionKitSettings(
      ErbLanguage.INSTANCE,
      true,
      contextCollectionStrategyName = Registry.get("completion.cloud.context.strategy.erb")
        .let { if (it.asOptions().isNotEmpty()) it.selectedOption.nullize() else it.asString().nullize() }
        ?.let { ErbCollectors.valueOf(it) }
        ?.id
      ?: defaultCollector.id
    )

  /**
   * Each supporter below is built on first access and then reused for this kit instance.
   */
  override val enclosures: MLCompletionEnclosuresSupporter by lazy {
    RubyEnclosuresSupporter()
  }
  override val multilineSupporter: MLCompletionMultilineSupporter by lazy {
    RubyMultilineSupporter()
  }
  override val pipelineConfigurator: MLCompletionPipelineConfigurator by lazy {
    ErbPipelineConfigurator()
  }
  override val stringLiteralSupporter: MLCompletionStringLiteralSupporter by lazy {
    RubyStringLiteralSupporter()
  }
}
