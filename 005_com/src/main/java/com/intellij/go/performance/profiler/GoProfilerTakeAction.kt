package com.intellij.go.performance.profiler

/** Type of a profile-taking action. */
enum class GoProfilerTakeAction {
  /**
   * Starts recording a profile.
   */
  START,

  STOP,

  /**
   * Captures a profile without a start and stop pair.
   */
  TAKE
}
