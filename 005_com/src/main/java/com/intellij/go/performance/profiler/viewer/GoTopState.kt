/*
 * Persisted top-view option that turns on navigation to the selected entry by default.
 */
package com.intellij.go.performance.profiler.viewer

import com.intellij.openapi.components.BaseState

class GoTopState : BaseState() {
  var navigateToSelected by property(true)
}
