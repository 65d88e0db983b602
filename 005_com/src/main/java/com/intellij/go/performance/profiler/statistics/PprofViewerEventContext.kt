/*
 * Forwards profile viewer usage events to PprofProfilerUsageCollector, adding context fixed at
 * construction: the project, the profile kind, whether the profile is a diff, and the optional
 * snapshot source. The sample type is read from sampleIndexFlow at each call, so an event reports
 * whichever sample index is selected when it fires.
 */
package com.intellij.go.performance.profiler.statistics

import com.intellij.go.performance.profiler.GoProfilerProfileKind
import com.intellij.go.performance.profiler.GoProfilerSnapshotSource
import com.intellij.go.performance.profiler.GoProfilerViewerTab
import com.intellij.go.performance.profiler.PprofProfilerUsageCollector
import com.intellij.go.performance.profiler.PprofProfilerUsageCollector.SampleType
import com.intellij.go.performance.profiler.PprofProfilerUsageCollector.TabKind
import com.intellij.go.performance.profiler.parser.Profile
import com.intellij.go.performance.profiler.pprof.GoGraphSettings
import com.intellij.openapi.project.Project
import kotlinx.coroutines.flow.StateFlow

class PprofViewerEventContext(
  private val project: Project,
  private val profileKind: GoProfilerProfileKind,
  private val profile: Profile,
  private val sampleIndexFlow: StateFlow<Int>,
  private val snapshotSource: GoProfilerSnapshotSource?,
  private val isDiffProfile: Boolean,
) {
  /**
   * Looks up the sample type at the current index. getOrNull gives null for an out-of-range index,
   * and a missing entry or a name that fromNameOrNull doesn't match falls back to
   * SampleType.UNKNOWN.
   */
  private fun currentSampleType(): SampleType = profile.sampleType.getOrNull(sampleIndexFlow.value)?.type.let {
    SampleType.fromNameOrNull(it) ?: SampleType.UNKNOWN
  }

  /**
   * Always reports TabKind.PROFILE. A null snapshot source is passed on as null.
   */
  fun logViewerTabOpened(tab: GoProfilerViewerTab) {
    PprofProfilerUsageCollector.triggerTabShown(
      project, TabKind.PROFILE,
      profileKind.toFusProfileType(),
      snapshotSource?.toFusWhereFrom(),
      isDiffProfile,
      tab.toFusTabName(),
    )
  }

  fun logNavigateToCode(tab: GoProfilerViewerTab) {
    PprofProfilerUsageCollector.triggerNavigateToCode(
      project,
      tab.toFusTabName(),
      profileKind.toFusProfileType(),
      currentSampleType(),
      snapshotSource?.toFusWhereFrom(),
    )
  }

  fun logShowModeShown() {
    PprofProfilerUsageCollector.triggerShowModeShown(project, profileKind.toFusProfileType(), currentSampleType())
  }

  fun logGraphSettingsApplied(settings: GoGraphSettings, isReset: Boolean) {
    PprofProfilerUsageCollector.triggerGraphSettingsApplied(
      project,
      profileKind.toFusProfileType(),
      settings.nodeCount,
      settings.nodeFraction,
      settings.edgeFraction,
      settings.callTree,
      isReset,
    )
  }
}
