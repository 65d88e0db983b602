package com.selradex.inspections

import com.selradex.inspections.fmtstring.GoStringEscapes
import com.selradex.psi.GoStringLiteral
import com.intellij.openapi.util.TextRange

/** Maps a range of a string literal's value (escapes decoded) back to the range of the literal's text that spells it. */
class GoDecodedStringLiteralRangeConverter(literal: GoStringLiteral) {
  /** For each character of the value, the start of its source in the literal's text; one more entry for the end. */
  private val sourceOffsets: IntArray

  init {
    val text = literal.text
    val offsets = ArrayList<Int>()
    var end = text.length
    if (text.length >= 2 && text.startsWith("`") && text.endsWith("`")) {
      for (i in 1 until text.length - 1) if (text[i] != '\r') offsets += i
      end = text.length - 1
    }
    else if (text.length >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
      GoStringEscapes.forEachDecoded(text) { value, sourceStart, _ -> repeat(value.length) { offsets += sourceStart } }
      end = text.length - 1
    }
    else {
      offsets += text.indices
    }
    offsets += end
    sourceOffsets = offsets.toIntArray()
  }

  /** The literal's text range of the value's characters from start (inclusive) to end (exclusive); null if out of the value. */
  fun computeRange(start: Int, end: Int): TextRange? {
    if (start < 0 || end < start || end >= sourceOffsets.size) return null
    return TextRange(sourceOffsets[start], sourceOffsets[end])
  }
}
