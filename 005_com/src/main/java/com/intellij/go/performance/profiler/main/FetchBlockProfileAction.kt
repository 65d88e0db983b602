/*
 * Fetches the block profile as a snapshot, passing a bundle message, the name "block" and the
 * BLOCK kind to FetchSnapshotAction.
 */
package com.intellij.go.performance.profiler.main

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.GoProfilerProfileKind

internal class FetchBlockProfileAction(state: PprofSessionState) : FetchSnapshotAction(
  state,
  GoPerformanceBundle.message("go.profiler.tool.window.fetch.block"),
  "block",
  GoProfilerProfileKind.BLOCK
) {

  /**
   * It asks the process for raw block profile bytes.
   */
  override suspend fun fetchProfile(process: GoLandProfilerProcess): ByteArray = process.fetchBlockProfile()
}
