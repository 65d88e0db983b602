/*
 * Pairs a call tree model with the value metric it is measured in.
 */
package com.intellij.go.performance.profiler.viewer

import com.intellij.go.performance.profiler.pprof.PprofValueMetric
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.RichCallTreeModel

class CallTreeState(val callTree: RichCallTreeModel<BaseCallStackElement>, val metric: PprofValueMetric)
