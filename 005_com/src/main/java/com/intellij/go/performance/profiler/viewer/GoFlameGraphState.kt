/*
 * BaseState holding flame graph options. Icicle layout and single-click navigation are on, and
 * sticky text is off.
 */
package com.intellij.go.performance.profiler.viewer

import com.intellij.openapi.components.BaseState

class GoFlameGraphState : BaseState() {
  var icicleGraph by property(true)
  var stickyText by property(false)
  var navigateWithSingleClick by property(true)
}
