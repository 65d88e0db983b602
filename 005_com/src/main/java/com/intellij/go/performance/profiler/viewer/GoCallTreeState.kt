/*
 * BaseState holding call tree view options, both on by default.
 */
package com.intellij.go.performance.profiler.viewer

import com.intellij.openapi.components.BaseState

class GoCallTreeState : BaseState() {
  var showPercentsOfRoot by property(true)
  var navigateToSelected by property(true)
}
