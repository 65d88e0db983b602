/*
 * Supplies the mutex-specific parts of a snapshot fetch: its toolbar text, the "mutex" label and
 * kind, and a fetch delegated to the process.
 */
package com.intellij.go.performance.profiler.main

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.GoProfilerProfileKind

internal class FetchMutexProfileAction(state: PprofSessionState) : FetchSnapshotAction(
  state = state,
  text = GoPerformanceBundle.message("go.profiler.tool.window.fetch.mutex"),
  profileLabel = "mutex",
  profileKind = GoProfilerProfileKind.MUTEX,
) {
  override suspend fun fetchProfile(process: GoLandProfilerProcess): ByteArray = process.fetchMutexProfile()
}
