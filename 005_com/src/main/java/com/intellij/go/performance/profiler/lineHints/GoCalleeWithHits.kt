package com.intellij.go.performance.profiler.lineHints

import com.intellij.openapi.util.NlsSafe

/**
 * A callee function together with its number of hits.
 */
data class GoCalleeWithHits(
  val functionName: String,
  /** File path where [functionName] is defined. */
  val filePath: String,
  val hits: Long,
  /** Line in [filePath] where [functionName] starts. */
  val startLine: Int,
) {
  /**
   * Without a file path, the name is the bare function name.
   */
  @NlsSafe
  fun fullName(): String = if (filePath.isEmpty()) functionName else "$filePath:$functionName"
}
