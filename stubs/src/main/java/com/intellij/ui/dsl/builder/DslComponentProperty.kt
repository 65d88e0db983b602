// Host stand-in: client properties by which a component tells the UI builder how to lay it out. The stand-in builder
// lays rows out with plain Swing and reads none of them.
package com.intellij.ui.dsl.builder

/** Whether the builder keeps its vertical gap above and below a component. */
data class VerticalComponentGap(val top: Boolean? = null, val bottom: Boolean? = null) {
  companion object {
    @JvmField val NONE = VerticalComponentGap(top = false, bottom = false)
    @JvmField val BOTH = VerticalComponentGap(top = true, bottom = true)
  }
}

object DslComponentProperty {
  /** A [VerticalComponentGap]. */
  const val VERTICAL_COMPONENT_GAP: String = "dsl.verticalComponentGap"

  /** The gaps between a component's bounds and what it visibly draws (a UnscaledGaps). */
  const val VISUAL_PADDINGS: String = "dsl.visualPaddings"
}
