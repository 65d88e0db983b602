package com.intellij.ml.inline.completion.features.correctness

import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.util.TextRange
import kotlin.math.max

/** A part of a suggestion drawn with the attributes the language's highlighting gives it. */
data class HighlightedRange(override val absoluteLocation: TextRange, override val attributes: TextAttributes) : AttributedRange {
  override val location: TextRange get() = absoluteLocation

  override fun copyWithLocation(newAbsoluteLocation: TextRange): AttributedRange = HighlightedRange(newAbsoluteLocation, attributes)

  @Deprecated("Use copyWithLocation instead")
  override fun createShiftedInstance(shiftedLocation: TextRange): AttributedRange = copyWithLocation(shiftedLocation)
}

/** A part of a suggestion that lands in a comment, with the comment's attributes. */
data class CommentRange(override val absoluteLocation: TextRange, override val attributes: TextAttributes) : AttributedRange {
  override val location: TextRange get() = absoluteLocation

  override fun copyWithLocation(newAbsoluteLocation: TextRange): AttributedRange = CommentRange(newAbsoluteLocation, attributes)

  @Deprecated("Use copyWithLocation instead")
  override fun createShiftedInstance(shiftedLocation: TextRange): AttributedRange = copyWithLocation(shiftedLocation)
}

/** The range moved left by delta; an end that would fall before 0 stays at 0. */
fun TextRange.safeShiftLeft(delta: Int): TextRange = TextRange(max(0, startOffset - delta), max(0, endOffset - delta))

/** The ranges sorted, with overlapping and touching ones merged. */
fun List<TextRange>.normalize(): List<TextRange> {
  val result = mutableListOf<TextRange>()
  for (range in sortedBy { it.startOffset }) {
    val last = result.lastOrNull()
    if (last != null && range.startOffset <= last.endOffset) result[result.size - 1] = last.union(range)
    else result += range
  }
  return result
}
