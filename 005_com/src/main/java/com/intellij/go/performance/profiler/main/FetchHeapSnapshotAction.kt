/*
 * Fetches a heap snapshot, passing a bundle message, the name "heap without GC" and the HEAP kind
 * to FetchSnapshotAction.
 */
package com.intellij.go.performance.profiler.main

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.GoProfilerProfileKind

internal class FetchHeapSnapshotAction(state: PprofSessionState) : FetchSnapshotAction(
  state,
  GoPerformanceBundle.message("go.profiler.tool.window.fetch.heap"),
  "heap without GC",
  GoProfilerProfileKind.HEAP
) {

  /**
   * It calls fetchHeapSnapshot, unlike the HEAP_GC action's fetchHeapWithGCSnapshot.
   */
  override suspend fun fetchProfile(process: GoLandProfilerProcess): ByteArray = process.fetchHeapSnapshot()
}
