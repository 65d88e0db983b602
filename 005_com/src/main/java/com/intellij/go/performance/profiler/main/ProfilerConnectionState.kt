/*
 * Models the profiler connection as three states. The process is null only when Disconnected, and
 * Recording also keeps a start time.
 */
package com.intellij.go.performance.profiler.main

sealed interface ProfilerConnectionState {
  val process: GoLandProfilerProcess?

  data object Disconnected : ProfilerConnectionState {
    override val process: GoLandProfilerProcess? = null
  }

  data class Connected(override val process: GoLandProfilerProcess) : ProfilerConnectionState

  data class Recording(override val process: GoLandProfilerProcess, val startTime: Long) : ProfilerConnectionState
}
