/*
 * Reports one application-level usage-statistics event that summarizes the cloud completion
 * configuration. On each metrics request, the getter reads current values from the completion
 * settings services and the third-party conflict support, builds the enabled-language list, and
 * fills every field of the registered "settings" event. Nothing is cached, so each request
 * rebuilds the event from settings as they are at that moment.
 */
package com.intellij.ml.llm.completion.cloud.logs

import com.intellij.internal.statistic.beans.MetricEvent
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.ApplicationUsagesCollector
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionSettings
import com.intellij.ml.inline.completion.impl.thirdparty.MLCompletionThirdPartyConflictSupport
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKit
import com.intellij.ml.llm.completion.cloud.settings.CloudCompletionSettings
import com.intellij.ml.llm.completion.impl.CloudCompletionSettingsImpl

class CloudCompletionStateCollector : ApplicationUsagesCollector() {
  override fun getGroup(): EventLogGroup = Group

  /**
   * Wraps the single event in a set; the property getter runs again on every call, so values are
   * never stale.
   */
  override suspend fun getMetricsAsync(): Set<MetricEvent> {
    return setOf(metricsAsyncSingle)
  }

  val metricsAsyncSingle: MetricEvent
    get() {
      val support = MLCompletionThirdPartyConflictSupport.getInstance()
      val mlCompletionSettings = MLCompletionSettings.getInstance()
      val completionSettings = CloudCompletionSettings.getInstance()
      val state = completionSettings.state
      // Keeps only kits that are non-experimental, shown in settings, have a readable display name
      // and are enabled, then sorts by language display name so the reported order is stable.
      val supportedLanguages = CloudCompletionLanguageKit.all()
        .filter { !it.isExperimental }
        .filter { !(it.hideInSettings) }
        .filter {
          // Skip kits whose display name can't be resolved
          kotlin.runCatching { it.displayName }.getOrNull() != null
        }
        .filter {
          // runCatching above turns any exception from displayName into null, so such a kit is
          // dropped instead of failing the whole collection.
          it.languageSettings.isEnabled
        }
        .sortedBy { it.languageSettings.language.displayName }
        .map { it.languageSettings.language }

      // Enabled is true only when completion is on and the effective mode allows cloud, e.g.
      // completion on with a non-cloud mode reports false.
      return State.metric(
        EventFields.Enabled.with(mlCompletionSettings.isCompletionEnabled && mlCompletionSettings.effectiveMode.value.isCloudEnabled),
        Conflicts.with(support.conflictExists()),
        Indicator.with(state.completionIndicator),
        Policy.with(state.policy),
        Universal.with(CloudCompletionSettingsImpl.isCompletionFallbackEnabled()),
        UxMode.with(mlCompletionSettings.uxMode),
        LookineAutoselected.with(mlCompletionSettings.isAutoselectLookupItem),
        AutomaticCompletion.with(mlCompletionSettings.triggerOnTypings),
        MultiLine.with(mlCompletionSettings.isMultiLineAllowed),
        EnabledLangs.with(supportedLanguages)
      )
    }
}
