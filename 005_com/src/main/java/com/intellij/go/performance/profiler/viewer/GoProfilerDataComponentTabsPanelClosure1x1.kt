/*
 * Provides a border for closable runner tabs whose paint method draws nothing.
 */
package com.intellij.go.performance.profiler.viewer

import com.intellij.profiler.ui.JBRunnerClosableTabs
import com.intellij.ui.tabs.JBTabsBorder
import com.intellij.ui.tabs.impl.JBTabsImpl
import java.awt.Component
import java.awt.Graphics

/**
 * The tabs must actually be a JBTabsImpl, or the cast throws.
 */
class GoProfilerDataComponentTabsPanelClosure1x1 internal constructor(tabs: JBRunnerClosableTabs) : JBTabsBorder(tabs as JBTabsImpl) {
  override fun paintBorder(c: Component, g: Graphics, x: Int, y: Int, width: Int, height: Int) {
    // Paints no border.
  }
}
