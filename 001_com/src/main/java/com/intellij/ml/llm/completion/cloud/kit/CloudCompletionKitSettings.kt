/*
 * Holds per-language settings for cloud inline completion and decides whether completion is
 * enabled for a language. Some defaults depend on whether the build is nightly, and an init step
 * can override fields from environment variables during evaluation runs. isEnabled and toggle both
 * key the persisted enabled map by the root of the language's base-language chain, so a value
 * written by toggle is the one isEnabled reads back.
 */
package com.intellij.ml.llm.completion.cloud.kit

import com.intellij.lang.Language
import com.intellij.ml.inline.completion.NightlySupport
import com.intellij.ml.inline.completion.impl.ControlModelState
import com.intellij.ml.inline.completion.impl.control.trigger.TriggerModelState
import com.intellij.ml.inline.completion.impl.kit.MLCompletionLanguageSettings
import com.intellij.ml.inline.completion.impl.kit.MidLineInvocationPolicy
import com.intellij.ml.inline.completion.impl.kit.MultilinePolicyType
import com.intellij.ml.inline.completion.impl.kit.StreamingPolicy
import com.intellij.ml.inline.completion.impl.relevance.FilterModelState
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextCollector
import com.intellij.ml.llm.completion.cloud.kit.universal.UniversalCloudCompletionKit
import com.intellij.ml.llm.completion.cloud.settings.CloudCompletionSettings
import org.jetbrains.annotations.ApiStatus
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Default expressions are evaluated on each construction, so nightly builds outside unit tests get
 * RELAXED_V2 multiline and STREAMING_V1 streaming, and other builds get SUITABLE and SINGLE.
 */
data class CloudCompletionKitSettings @JvmOverloads constructor(
  val language: Language,
  var isEnabledByDefault: Boolean,
  var completionInCommitMessageEnabled: Boolean = false,
  var contextCollectionStrategyName: String = ContextCollector.EMPTY.id,
  var contextCollectionTimeout: Duration = 100.milliseconds,
  override var filterModelState: FilterModelState = FilterModelState.UseDefault,
  override var multilinePolicy: MultilinePolicyType =
    if (NightlySupport.isNightlyAndNotUnitTest()) MultilinePolicyType.RELAXED_V2
    else MultilinePolicyType.SUITABLE,
  @Deprecated("Do not use or change. Unsupported and might be removed in future.")
  var controlModelState: ControlModelState = ControlModelState.OFF,
  override val minLengthForNotValuableFilter: Int = 3,
  override var muteFilters: Boolean = false,
  var relaxedMultiLine: Boolean = false,
  override var midLineInvocationPolicy: MidLineInvocationPolicy = MidLineInvocationPolicy.STRICT,
  var streamingPolicy: StreamingPolicy =
    if (NightlySupport.isNightlyAndNotUnitTest()) StreamingPolicy.STREAMING_V1
    else StreamingPolicy.SINGLE,
  @field:ApiStatus.Experimental
  override var triggerModelState: TriggerModelState = TriggerModelState.UseDefault
) : MLCompletionLanguageSettings {

  @ApiStatus.Internal
  var limitSuggestionLength = false

  @ApiStatus.Internal
  var limitModeIsSymbols = false

  /**
   * Runs after the constructor arguments are assigned, so environment overrides replace values
   * passed by the caller.
   */
  init {
    patchViaEvaluationPlugin()
  }


  // Applies overrides from environment variables when running under evaluation
  private fun patchViaEvaluationPlugin() {
    // When flcc_evaluating is unset, the function returns here and no override is applied.
    val evaluatingEnabled = System.getenv("flcc_evaluating")?.toBoolean() ?: return
    val contextStrategyName = System.getenv("ccc_contextStrategyName")
    contextStrategyName?.letNotBlank {
      contextCollectionStrategyName = it
    }

    System.getenv("ccc_contextTimeout")?.letNotBlank {
      // The value is read as milliseconds, so "250" gives 250 ms; a non-integer string makes toInt
      // throw.
      contextCollectionTimeout = it.toInt().milliseconds
    }

    System.getenv("ccc_multiLine")?.letNotBlank {
      // The text must match a MultilinePolicyType constant name exactly, or valueOf throws
      // IllegalArgumentException.
      multilinePolicy = MultilinePolicyType.valueOf(it)
    }


    // Under evaluation, streaming is forced to SINGLE whatever the nightly default chose.
    streamingPolicy = StreamingPolicy.SINGLE

  }

  val isEnabled: Boolean get() {
    val settings = CloudCompletionSettings.getInstance().state
    // Follows getBaseLanguage until it returns null, so a dialect resolves to its root language,
    // and a language with no base resolves to itself.
    val languageId = generateSequence(language, Language::getBaseLanguage).last()

    val kit = CloudCompletionLanguageKit.get(languageId)
    if (kit != null) {
      // An explicit experiment value takes precedence over both the stored choice and the default.
      val experimentState = CloudCompletionLanguageKit.getExperimentState(language)
      experimentState.completionEnabled?.let {
        return it
      }
      if (kit is UniversalCloudCompletionKit) {
        return true
      }

    }

    // Falls back to the constructor default when the user has stored no choice for the root
    // language.
    return settings.languageToEnabled[languageId.id] ?: isEnabledByDefault
  }

  @ApiStatus.Internal
  fun toggle(enabled: Boolean) {
    val languageId = generateSequence(language, Language::getBaseLanguage).last()
    // A value written here can still be overridden in isEnabled by the experiment state or by a
    // universal kit.
    CloudCompletionSettings.getInstance().state.languageToEnabled[languageId.id] = enabled
  }


  @ApiStatus.Internal
  override fun limitSuggestionLength(): Boolean {
    return limitSuggestionLength
  }

  internal fun updateInExperiment() {
    // This looks up the kit by the language itself, whereas isEnabled uses the root language.
    val kit = CloudCompletionLanguageKit.get(language)
    if (kit != null) {
      val experimentState = CloudCompletionLanguageKit.getExperimentState(language)
      with(experimentState) { settingsSetup() }
    }
  }

}
