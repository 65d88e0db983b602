/*
 * A toggle action labelled with a bundle message, whose checked state lives entirely in the
 * caller's getter and setter.
 */
package com.intellij.go.performance.profiler.viewer.common

import com.intellij.go.performance.GoPerformanceBundle

class GoNavigateToSelectedElementAction(
  isSelectedGetter: () -> Boolean,
  onSetSelected: (Boolean) -> Unit,
) : GoNavigateContextAction(
  GoPerformanceBundle.message("go.profiler.viewer.navigate.to.selected.element"),
  isSelectedGetter,
  onSetSelected,
)
