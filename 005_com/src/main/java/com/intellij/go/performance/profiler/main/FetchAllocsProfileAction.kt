/*
 * Fetches the allocs profile as a snapshot, passing a bundle message, the name "allocs" and the
 * ALLOCS kind to FetchSnapshotAction.
 */
package com.intellij.go.performance.profiler.main

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.GoProfilerProfileKind

internal class FetchAllocsProfileAction(state: PprofSessionState) : FetchSnapshotAction(
  state,
  GoPerformanceBundle.message("go.profiler.tool.window.fetch.allocs"),
  "allocs",
  GoProfilerProfileKind.ALLOCS
) {

  /**
   * It asks the process for raw allocs profile bytes.
   */
  override suspend fun fetchProfile(process: GoLandProfilerProcess): ByteArray = process.fetchAllocsProfile()
}
