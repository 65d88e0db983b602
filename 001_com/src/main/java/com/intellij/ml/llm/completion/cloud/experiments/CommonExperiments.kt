/*
 * Lists the common experiment groups by numeric id. Each group either forces completion on or off
 * or leaves it null, and it may override settingsSetup to change the kit settings it receives,
 * such as filter muting, filter or control model state, context strategy, mid-line policy, or
 * streaming. Two groups write a global registry flag instead. The ids have gaps (7, 9, 30 to 34,
 * 39 to 41).
 */
package com.intellij.ml.llm.completion.cloud.experiments

import com.intellij.ml.inline.completion.impl.ControlModelState
import com.intellij.ml.inline.completion.impl.control.trigger.TriggerModelState
import com.intellij.ml.inline.completion.impl.kit.MidLineInvocationPolicy
import com.intellij.ml.inline.completion.impl.kit.MultilinePolicyType
import com.intellij.ml.inline.completion.impl.kit.StreamingPolicy
import com.intellij.ml.inline.completion.impl.relevance.FilterModelState
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionKitSettings
import com.intellij.openapi.util.registry.Registry

/**
 * completionEnabled defaults to null. Only the three NoCloud entries pass false, and the entries
 * from MellumCloud onward pass true.
 */
enum class CommonExperiments(override val id: Int, override val completionEnabled: Boolean? = null) : AIExperiment {
  NoExperiment(AIExperiment.NO_EXP, completionEnabled = null),
  NoCloud1(1, false),
  NoCloud2(2, false),
  NoCloud3(3, false),
  /**
   * These two groups keep completion unset and change no settings.
   */
  CloudControl(4),
  CloudControlSame(5),
  /**
   * This only mutes filters and leaves the filter model state unchanged.
   */
  JetSilentFilters(6) {
    override fun CloudCompletionKitSettings.settingsSetup() {
      muteFilters = true
    }
  },
  JetSilentFiltersLocalFilterModel(8) {
    override fun CloudCompletionKitSettings.settingsSetup() {
      filterModelState = FilterModelState.UseDefault
      muteFilters = true
    }
  },
  /**
   * The strategy is chosen by a string name, so the compiler does not catch a misspelling.
   */
  JetSilentFiltersIOUContext(10) {
    override fun CloudCompletionKitSettings.settingsSetup() {
      contextCollectionStrategyName = "Iou"
      muteFilters = true
    }
  },
  JetSilentFiltersRAGContext(11) {
    override fun CloudCompletionKitSettings.settingsSetup() {
      contextCollectionStrategyName = "Rag"
      muteFilters = true
    }
  },
  JetLocalFilterModel(12) {
    override fun CloudCompletionKitSettings.settingsSetup() {
      filterModelState = FilterModelState.UseDefault
    }
  },

  @Deprecated("Do not use, its now just a fallback for CloudControl")
  JetCloudFilterModel(13) {
    override fun CloudCompletionKitSettings.settingsSetup() {
      // intentionally left empty, this experiment is just a fallback for CloudControl
    }
  },
  JetIOUContext(14) {
    override fun CloudCompletionKitSettings.settingsSetup() {
      contextCollectionStrategyName = "Iou"
    }
  },
  JetRAGContext(15) {
    override fun CloudCompletionKitSettings.settingsSetup() {
      contextCollectionStrategyName = "Rag"
    }
  },
  /**
   * This silences both the control model and the filter model without muting filters. Its settings
   * are identical to JetDisabledOnlyFilterModels (20); only the id differs.
   */
  JetNoCloudNoLocalFilterModels(16) {
    override fun CloudCompletionKitSettings.settingsSetup() {
      controlModelState = ControlModelState.SILENT
      filterModelState = FilterModelState.Silent
    }
  },
  MidLineStrict(17) {
    override fun CloudCompletionKitSettings.settingsSetup() {
      midLineInvocationPolicy = MidLineInvocationPolicy.STRICT
    }
  },
  MidLineRelaxedV1(18) {
    override fun CloudCompletionKitSettings.settingsSetup() {
      midLineInvocationPolicy = MidLineInvocationPolicy.RELAXED_V1
    }
  },
  /**
   * This matches ids 16 and 20 but also mutes filters.
   */
  JetDisabledFilters(19) {
    override fun CloudCompletionKitSettings.settingsSetup() {
      muteFilters = true
      controlModelState = ControlModelState.SILENT
      filterModelState = FilterModelState.Silent
    }
  },
  JetDisabledOnlyFilterModels(20) {
    override fun CloudCompletionKitSettings.settingsSetup() {
      controlModelState = ControlModelState.SILENT
      filterModelState = FilterModelState.Silent
    }
  },
  JetLocalFilterModelVersion2(21) {
    override fun CloudCompletionKitSettings.settingsSetup() {
      filterModelState = FilterModelState.UseVersion2
    }
  },
  /**
   * These two groups only force completion on; the default setup leaves the settings unchanged.
   */
  MellumCloud(22, true),
  GrazieCloud(23, true),
  /**
   * The comment and commit-message groups override setup with empty bodies. Within this enum they
   * therefore differ only by id, and all have completion on.
   */
  CommentCompletionDisabled(24, true) {
    override fun CloudCompletionKitSettings.settingsSetup() {}
  },
  CommentCompletionEnabled(25, true) {
    override fun CloudCompletionKitSettings.settingsSetup() {}
  },
  CommitMessageCompletionEnabled(26, true) {
    override fun CloudCompletionKitSettings.settingsSetup() {}
  },
  CommitMessageCompletionDisabled(27, true) {
    override fun CloudCompletionKitSettings.settingsSetup() {}
  },
  /**
   * This pairs single-shot streaming with the suitable multiline policy. WithStreaming pairs the
   * first streaming version with relaxed multiline.
   */
  WithoutStreaming(28, true) {
    override fun CloudCompletionKitSettings.settingsSetup() {
      multilinePolicy = MultilinePolicyType.SUITABLE
      streamingPolicy = StreamingPolicy.SINGLE
    }
  },
  WithStreaming(29, true) {
    override fun CloudCompletionKitSettings.settingsSetup() {
      multilinePolicy = MultilinePolicyType.RELAXED_V2
      streamingPolicy = StreamingPolicy.STREAMING_V1
    }
  },
  /**
   * Unlike most groups, this writes a global registry value instead of the passed settings, so the
   * change outlives this settings object. The check skips the write when the flag is already on.
   */
  AdaptiveDebounce(35, true) {
    override fun CloudCompletionKitSettings.settingsSetup() {
      val debounceIsActiveRegistry = Registry.get("completion.cloud.adaptive.debounce.is.active.now")
      if (!debounceIsActiveRegistry.asBoolean()) {
        debounceIsActiveRegistry.setValue(true)
      }
    }
  },
  /**
   * This mirrors AdaptiveDebounce and switches the same registry flag off only when it is on.
   */
  WithoutAdaptiveDebounce(36, true) {
    override fun CloudCompletionKitSettings.settingsSetup() {
      val debounceIsActiveRegistry = Registry.get("completion.cloud.adaptive.debounce.is.active.now")
      if (debounceIsActiveRegistry.asBoolean()) {
        debounceIsActiveRegistry.setValue(false)
      }
    }
  },
  /**
   * Its settings are identical to OneLanguageTriggerModel (42); only the id differs.
   */
  PolyglotTriggerModel(37, true) {
    override fun CloudCompletionKitSettings.settingsSetup() {
      this.triggerModelState = TriggerModelState.UseDefault
    }
  },
  WithLimitedCommentsLength(38, true) {
    override fun CloudCompletionKitSettings.settingsSetup() {
      limitSuggestionLength = true
    }
  },
  OneLanguageTriggerModel(42, true) {
    override fun CloudCompletionKitSettings.settingsSetup() {
      triggerModelState = TriggerModelState.UseDefault
    }
  },
  /**
   * This uses the same settings as JetLocalFilterModel (12) but forces completion on.
   */
  OneLanguageFilterModel(43, true) {
    override fun CloudCompletionKitSettings.settingsSetup() {
      filterModelState = FilterModelState.UseDefault
    }
  };

  /**
   * All entries share this value, so no common experiment targets a single language.
   */
  override val targetLanguageId: String? = null
}
