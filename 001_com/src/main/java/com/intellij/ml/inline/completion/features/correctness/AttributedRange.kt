/*
 * A sealed kind of special range that carries editor text attributes and an absolute location in
 * the document, and can be copied to a new location.
 */
package com.intellij.ml.inline.completion.features.correctness

import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.util.TextRange

sealed interface AttributedRange : SpecialRange {
  val attributes: TextAttributes
  val absoluteLocation: TextRange

  fun copyWithLocation(newAbsoluteLocation: TextRange): AttributedRange

  @Deprecated("Use copyWithLocation instead")
  fun createShiftedInstance(shiftedLocation: TextRange): AttributedRange

  /**
   * The shifted copy comes from the deprecated createShiftedInstance, so implementations still
   * have to provide it.
   */
  @Suppress("DEPRECATION")
  @Deprecated("Should not be used outside")
  fun leftShifted(delta: Int): AttributedRange = createShiftedInstance(absoluteLocation.safeShiftLeft(delta))
}
