// Host stand-in: the gaps the UI builder leaves between cells and rows; the stand-in builder lays rows out with
// Swing's defaults and keeps these only for callers that read them.
package com.intellij.ui.dsl.builder

interface SpacingConfiguration {
  val horizontalSmallGap: Int
}

/** The IDE's usual gaps. */
open class IntelliJSpacingConfiguration : SpacingConfiguration {
  override val horizontalSmallGap: Int = 6
}

/** No gaps at all. */
open class EmptySpacingConfiguration : SpacingConfiguration {
  override val horizontalSmallGap: Int = 0
}
