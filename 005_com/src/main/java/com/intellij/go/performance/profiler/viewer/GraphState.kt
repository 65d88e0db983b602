/*
 * Holds a pprof graph together with the value metric and total passed alongside it.
 */
package com.intellij.go.performance.profiler.viewer

import com.intellij.go.performance.profiler.pprof.GoPprofGraph
import com.intellij.go.performance.profiler.pprof.PprofValueMetric

internal class GraphState(val graph: GoPprofGraph.Graph, val metric: PprofValueMetric, val total: Long)
