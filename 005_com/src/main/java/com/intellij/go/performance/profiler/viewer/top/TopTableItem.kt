/*
 * One row of the top table: a function's name, inline status, flat and cumulative values with
 * percentages and formatted text, and its source location.
 */
package com.intellij.go.performance.profiler.viewer.top

import com.intellij.go.performance.profiler.pprof.GoPprofReport

data class TopTableItem(
  val name: String,
  val inlineStatus: GoPprofReport.InlineStatus,
  val flatValue: Long,
  val flatPercent: Double,
  val sumPercent: Double,
  val cumValue: Long,
  val cumPercent: Double,
  val flatFormat: String,
  val cumFormat: String,
  val filename: String,
  val startLine: Int
)
