package com.intellij.profiler.model

/** Host stand-in: the thread of profiles that record none. */
object NoThreadInfoInProfilerData : ThreadInfo {
  override fun getName(): String = "all"
}
