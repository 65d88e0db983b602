/*
 * Wraps a parsed Profile as ProfilerData for the profiler UI, adding flags that callers set after
 * construction. isOurs and recordTimestamp change only through markAsOurs and setRecordTimestamp,
 * while profileKind and snapshotSource are plain properties. All four should be set before
 * doCreateTopLevelComponent, which passes profileKind and snapshotSource into the viewer
 * component.
 */
package com.intellij.go.performance.profiler.parser

import com.intellij.go.performance.profiler.GoProfilerProfileKind
import com.intellij.go.performance.profiler.GoProfilerSnapshotSource
import com.intellij.go.performance.profiler.viewer.GoProfilerDataComponent
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.profiler.api.ProfilerData
import javax.swing.JComponent

class GoProfileData(
  val profile: Profile,
) : ProfilerData {
  var isOurs: Boolean = false
    private set

  var recordTimestamp: Long = 0
    private set

  var profileKind: GoProfilerProfileKind = GoProfilerProfileKind.UNKNOWN

  var snapshotSource: GoProfilerSnapshotSource? = null

  fun markAsOurs() {
    isOurs = true
  }

  fun setRecordTimestamp(timestampMillis: Long) {
    recordTimestamp = timestampMillis
  }

  /**
   * A profile counts as empty when it has no samples, whatever else it holds.
   */
  override fun isEmpty(): Boolean = profile.sample.isEmpty()

  override fun doCreateTopLevelComponent(project: Project, parent: Disposable): JComponent =
    GoProfilerDataComponent(project, profile, profileKind, snapshotSource, parent)
}
