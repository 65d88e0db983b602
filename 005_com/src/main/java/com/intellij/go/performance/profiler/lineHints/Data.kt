/*
 * Classifies a line as FIRE, HOT or NORMAL from its parent and total percentages.
 */
package com.intellij.go.performance.profiler.lineHints

private const val TOTAL_FIRE_THRESHOLD = 0.15
private const val TOTAL_HOT_THRESHOLD = 0.05
private const val PARENT_HOT_THRESHOLD = 0.5
/**
 * Both levels need parent >= 0.5: parent 0.6 with total 0.10 gives HOT, and with total 0.20 gives
 * FIRE.
 */
internal fun getLineStatus(parentPercent: Float, totalPercent: Float): LineStatus = when {
  parentPercent >= PARENT_HOT_THRESHOLD && totalPercent >= TOTAL_FIRE_THRESHOLD -> LineStatus.FIRE
  parentPercent >= PARENT_HOT_THRESHOLD && totalPercent >= TOTAL_HOT_THRESHOLD -> LineStatus.HOT
  else -> LineStatus.NORMAL
}
