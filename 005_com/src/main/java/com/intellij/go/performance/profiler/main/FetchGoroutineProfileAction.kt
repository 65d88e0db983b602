/*
 * Fetches the goroutine profile as a snapshot, passing a bundle message, the name "goroutine" and
 * the GOROUTINE kind to FetchSnapshotAction.
 */
package com.intellij.go.performance.profiler.main

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.GoProfilerProfileKind

internal class FetchGoroutineProfileAction(state: PprofSessionState) : FetchSnapshotAction(
  state,
  GoPerformanceBundle.message("go.profiler.tool.window.fetch.goroutine"),
  "goroutine",
  GoProfilerProfileKind.GOROUTINE
) {

  /**
   * It asks the process for raw goroutine profile bytes.
   */
  override suspend fun fetchProfile(process: GoLandProfilerProcess): ByteArray = process.fetchGoroutineProfile()
}
