/*
 * Suspend callback that disables the given chart when invoked; its scope argument goes unused.
 */
package com.intellij.go.performance.profiler.livecharts

import kotlinx.coroutines.CoroutineScope

internal class GoProfilerWidgetLiveChartRunChartUpdaterInfoClosure2x1(
  private val chart: GoProfilerWidgetLiveChart
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    chart.isEnabled = false
  }
}
