/*
 * Groups the persisted view states for the flame graph, call tree, top list and pprof tool window.
 */
package com.intellij.go.performance.profiler.viewer

import com.intellij.openapi.components.BaseState

class GoProfilerUiOptions : BaseState() {
  var flameGraphState by property(GoFlameGraphState())
  var callTreeState by property(GoCallTreeState())
  var topState by property(GoTopState())
  var pprofToolWindowState by property(GoPprofToolWindowState())
}
