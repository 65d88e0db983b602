package com.intellij.go.performance.profiler.profiles

import com.intellij.openapi.util.NlsSafe
import java.nio.file.Path

/**
 * Single entry in profile history.
 *
 * @param name        pretty displayed profile file name
 * @param path        path to .pprof file
 * @param timestamp   last modification timestamp
 * @param isOurs      `true` if profile was created by profiler
 * @param buildAnchorMillis "anchor" of the build
 * @param profileType profile type for proper icon lookup (CPU Profile / Heap Profile / ...)
 */
data class GoProfileHistoryEntry(
  @NlsSafe val name: String,
  val path: Path,
  val timestamp: Long,
  val isOurs: Boolean,
  val buildAnchorMillis: Long?,
  val profileType: String?
)
