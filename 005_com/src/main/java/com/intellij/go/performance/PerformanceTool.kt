/*
 * One tools-list entry: label and icon for the list, card component and statistics section.
 */
package com.intellij.go.performance

import com.intellij.openapi.util.NlsContexts
import javax.swing.Icon
import javax.swing.JComponent

internal data class PerformanceTool(
  @NlsContexts.Label val name: String,
  val icon: Icon,
  val component: JComponent,
  val section: GoPerformanceToolSection
)
