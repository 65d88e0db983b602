/*
 * Filters candidate experiments down to the one this installation may join, and picks its group
 * from a registry override or the event-log bucket. If no experiment or more than one passes the
 * filter, the result is null. Unit-test mode or any disabling rejects every candidate; after that
 * come checks on statistics upload, AI data consent, and EAP or version targeting.
 */
package com.intellij.ml.inline.completion.experiment.extendable

import com.intellij.ide.ConsentOptionsProvider
import com.intellij.ide.gdpr.ConsentOptions
import com.intellij.internal.statistic.eventLog.EventLogConfiguration
import com.intellij.internal.statistic.utils.StatisticsUploadAssistant
import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.util.registry.Registry
import org.jetbrains.annotations.ApiStatus

@Service
@ApiStatus.Internal
class ExperimentStatusManager {
  companion object {
    fun getInstance(): ExperimentStatusManager = service<ExperimentStatusManager>()
  }

  // Only one experiment can be running at a time
  fun findPreferableExperiment(experiments: List<ProcessedExperimentData>): ProcessedExperimentData? =
    experiments.filter { experiment ->
      val app = ApplicationManager.getApplication()
      if (app.isUnitTestMode) return@filter false
      if (isDisabledByEvaluation || ABDisabler.isABDisabled()) return@filter false
      if (experiment.isForFUS && !StatisticsUploadAssistant.isSendAllowed()) return@filter false

      // If reading the consent fails, it counts as UNDEFINED, so an LLMC experiment then passes
      // only if trace data collection is allowed.
      val gdprConsent: ConsentOptions.Permission = try {
        ConsentOptions.getInstance().aiDataCollectionPermission
      }
      catch (e: Throwable) {
        ConsentOptions.Permission.UNDEFINED
      }

      if (experiment.isForLLMC && gdprConsent != ConsentOptions.Permission.YES) {
        if (!service<ConsentOptionsProvider>().isTraceDataCollectionAllowed) return@filter false
      }

      when {
        experiment.isEAP -> app.isEAP
        // This is a prefix match: for major "2024" and minor "1", the string "2024.1" matches
        // target "2024".
        experiment.targetVersion.isNotEmpty() -> ApplicationInfo.getInstance().run {
          "$majorVersion.$minorVersion".startsWith(experiment.targetVersion)
        }
        else -> false
      }
    }.singleOrNull()

  fun getExperimentInfo(experiment: ProcessedExperimentData): ExperimentInfo {
    // The override is used only when bucketMapping contains it; otherwise bucketMapping is indexed
    // by the event-log bucket.
    val overriddenExperimentGroup = overriddenExperimentGroup()?.takeIf { experiment.bucketMapping.contains(it) }
    return overriddenExperimentGroup?.let { ExperimentInfo(it) } ?: ExperimentInfo(
      experiment.bucketMapping[EventLogConfiguration.getInstance().bucket]
    )
  }

  fun overriddenExperimentGroup(): Int? {
    val registryValue = Registry.get("ml.completion.experiment.group.number")
    // A value changed during this session is ignored until restart.
    if (registryValue.isChangedFromDefault && !registryValue.isChangedSinceAppStart) {
      thisLogger().info("Overriding experiment group: ${registryValue.asInteger()}")
      return registryValue.asInteger()
    }
    return null
  }
}
