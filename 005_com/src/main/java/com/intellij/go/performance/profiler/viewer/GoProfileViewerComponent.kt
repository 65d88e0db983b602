/*
 * Base panel for profile viewers. Subclasses may supply a toolbar component, and there is none by
 * default.
 */
package com.intellij.go.performance.profiler.viewer

import com.intellij.util.ui.components.BorderLayoutPanel
import javax.swing.JComponent

abstract class GoProfileViewerComponent : BorderLayoutPanel() {
  open fun createToolbarComponent(): JComponent? = null
}
