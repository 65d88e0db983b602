/*
 * BaseState holding expansion flags for three tool window sections, all initially expanded.
 */
package com.intellij.go.performance.profiler.viewer

import com.intellij.openapi.components.BaseState

class GoPprofToolWindowState : BaseState() {
  var terminalExpanded by property(true)
  var performanceExpanded by property(true)
  var snapshotsExpanded by property(true)
}
