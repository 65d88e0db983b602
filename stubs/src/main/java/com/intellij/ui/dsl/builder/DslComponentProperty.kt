// Host stand-in: client properties a component can set for the UI builder's layout.
package com.intellij.ui.dsl.builder

object DslComponentProperty {
  /** The gaps between a component's bounds and what it visibly draws (a UnscaledGaps). */
  const val VISUAL_PADDINGS: String = "dsl.visualPaddings"
}
