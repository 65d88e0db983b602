/*
 * Fetches a heap snapshot, passing a bundle message, the name "heap with GC" and the HEAP_GC kind
 * to FetchSnapshotAction.
 */
package com.intellij.go.performance.profiler.main

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.GoProfilerProfileKind

internal class FetchHeapWithGCSnapshotAction(state: PprofSessionState) : FetchSnapshotAction(
  state,
  GoPerformanceBundle.message("go.profiler.tool.window.fetch.heap.gc"),
  "heap with GC",
  GoProfilerProfileKind.HEAP_GC
) {

  /**
   * It calls fetchHeapWithGCSnapshot, unlike the HEAP action's fetchHeapSnapshot.
   */
  override suspend fun fetchProfile(process: GoLandProfilerProcess): ByteArray = process.fetchHeapWithGCSnapshot()
}
