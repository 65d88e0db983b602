/*
 * Defines the per-language kit contract for cloud completion and finds kits through a language
 * extension point. Callers get a kit with get(language, extension). A kit registered for the
 * language wins. Otherwise, only when a file extension is passed and universal completion is
 * enabled in settings, a new universal kit is returned. The companion also lists all registered
 * kits and resolves the experiment group for a kit's language, falling back to no experiment when
 * no fetcher or group is available.
 */
package com.intellij.ml.llm.completion.cloud.kit

import com.intellij.lang.Language
import com.intellij.lang.LanguageExtension
import com.intellij.ml.inline.completion.impl.kit.MLCompletionLanguageKit
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextCollector
import com.intellij.ml.llm.completion.cloud.context.mainEditor.FileCollector
import com.intellij.ml.llm.completion.cloud.experiments.AIAExperimentFetcher
import com.intellij.ml.llm.completion.cloud.experiments.AIExperiment
import com.intellij.ml.llm.completion.cloud.experiments.CommonExperiments
import com.intellij.ml.llm.completion.cloud.kit.universal.UniversalCloudCompletionKit
import com.intellij.ml.llm.completion.impl.CloudCompletionSettingsImpl
import org.jetbrains.annotations.ApiStatus

interface CloudCompletionLanguageKit : MLCompletionLanguageKit {
  val contextCollector: ContextCollector
  val fileCollector: FileCollector get() = FileCollector.PLAIN
  override val languageSettings: CloudCompletionKitSettings

  val displayName: String get() = languageSettings.language.displayName
  val isExperimental: Boolean get() = false
  val kitType: CloudCompletionKitType
  val hideInSettings: Boolean get() = false
  /**
   * Whether Mellum is preferred for the given request; can be overridden to opt out in specific situations.
   */
  fun prefersMellum(request: CloudCompletionRequest): Boolean = true

  companion object {

    @ApiStatus.Internal
    private val EP = LanguageExtension<CloudCompletionLanguageKit>("com.intellij.ml.llm.completion.cloudLanguageKit")

    internal fun getEpNameAsString(): String = EP.name

    /**
     * A new UniversalCloudCompletionKit instance is built on each call.
     */
    private fun universalIfApplicable(): UniversalCloudCompletionKit? = when {
      !CloudCompletionSettingsImpl.isUniversalCompletionEnabled() -> null
      else -> UniversalCloudCompletionKit()
    }

    /**
     * Returns null when no kit is registered and either the extension is null or universal
     * completion is disabled; only the presence of the extension matters, not its value.
     */
    operator fun get(language: Language, extension: String? = null): CloudCompletionLanguageKit? {
      return EP.forLanguage(language) ?: extension?.let { universalIfApplicable() }
    }

    @ApiStatus.Internal
    fun all(): List<CloudCompletionLanguageKit> = EP.point?.extensions?.map { it.instance } ?: listOf()

    internal fun getExperimentState(supporter: CloudCompletionLanguageKit): AIExperiment {
      return getExperimentState(supporter.languageSettings.language)
    }

    internal fun getExperimentState(language: Language): AIExperiment {
      return AIAExperimentFetcher.getInstance()?.getExperimentGroup(language) ?: CommonExperiments.NoExperiment
    }
  }
}
