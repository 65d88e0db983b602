/*
 * Holds the top items of a pprof report together with the value metric and total they belong to.
 */
package com.intellij.go.performance.profiler.viewer

import com.intellij.go.performance.profiler.pprof.GoPprofReport
import com.intellij.go.performance.profiler.pprof.PprofValueMetric

internal class TopState(val items: List<GoPprofReport.TopItem>, val metric: PprofValueMetric, val total: Long)
