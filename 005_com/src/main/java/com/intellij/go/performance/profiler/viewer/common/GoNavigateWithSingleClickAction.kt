/*
 * A toggle action labelled from the performance bundle, which forwards its checked state to the
 * caller's getter and setter.
 */
package com.intellij.go.performance.profiler.viewer.common

import com.intellij.go.performance.GoPerformanceBundle

class GoNavigateWithSingleClickAction(
  isSelectedGetter: () -> Boolean,
  onSetSelected: (Boolean) -> Unit,
) : GoNavigateContextAction(
  GoPerformanceBundle.message("go.profiler.viewer.navigate.with.single.click"),
  isSelectedGetter,
  onSetSelected,
)
