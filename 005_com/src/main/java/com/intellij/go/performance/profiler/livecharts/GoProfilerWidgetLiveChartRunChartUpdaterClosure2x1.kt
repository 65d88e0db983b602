/*
 * Suspend callback that pushes one GoProcessInfo sample into the chart, then repaints it; the
 * scope argument goes unused.
 */
package com.intellij.go.performance.profiler.livecharts

import kotlinx.coroutines.CoroutineScope

internal class GoProfilerWidgetLiveChartRunChartUpdaterClosure2x1(
  private val chart: GoProfilerWidgetLiveChart,
  private val info: GoProcessInfo
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    chart.updateChart(info)
    chart.repaint()
  }
}
