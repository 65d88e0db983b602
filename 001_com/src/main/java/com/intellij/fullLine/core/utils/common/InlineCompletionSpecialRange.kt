package com.intellij.fullLine.core.utils.common

import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.util.TextRange

/** A range of a suggestion drawn its own way, at its place in the document. */
sealed interface InlineCompletionSpecialRange {
  val absoluteLocation: TextRange
  val attributes: TextAttributes

  fun copyWithLocation(location: TextRange): InlineCompletionSpecialRange

  fun shiftLeft(offset: Int): InlineCompletionSpecialRange = copyWithLocation(absoluteLocation.shiftLeft(offset))

  /** Code drawn with the attributes of its highlighting. */
  data class Highlighting(override val absoluteLocation: TextRange, override val attributes: TextAttributes) : InlineCompletionSpecialRange {
    override fun copyWithLocation(location: TextRange): Highlighting = copy(absoluteLocation = location)
  }

  /** A comment in the suggestion, drawn muted and with an accent. */
  data class Comment(override val absoluteLocation: TextRange, override val attributes: TextAttributes) : InlineCompletionSpecialRange {
    override fun copyWithLocation(location: TextRange): Comment = copy(absoluteLocation = location)
  }
}

/** Puts ranges in document order and cuts their overlaps, so a character belongs to one range at most (the earlier). */
object InlineCompletionHighlightRangesNormalizer {
  fun <T : InlineCompletionSpecialRange> normalize(ranges: List<T>): List<T> {
    val result = mutableListOf<T>()
    var end = Int.MIN_VALUE
    for (range in ranges.sortedBy { it.absoluteLocation.startOffset }) {
      val location = range.absoluteLocation
      if (location.endOffset <= end) continue
      @Suppress("UNCHECKED_CAST")
      result += if (location.startOffset >= end) range else range.copyWithLocation(TextRange(end, location.endOffset)) as T
      end = location.endOffset
    }
    return result
  }
}
