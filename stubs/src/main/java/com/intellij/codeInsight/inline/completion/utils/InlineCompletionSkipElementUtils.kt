// Host stand-in: turns characters of a suggestion that are already in the document into skip elements.
package com.intellij.codeInsight.inline.completion.utils

import com.intellij.codeInsight.inline.completion.elements.InlineCompletionElement
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionElementManipulator
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionSkipTextElement
import com.intellij.openapi.editor.Editor

object InlineCompletionSkipElementUtils {
  /** Splits the elements so that each offset (in the joined text) becomes a one-character skip element. */
  fun insertSkipElementsAt(elements: List<InlineCompletionElement>, offsets: List<Int>): List<InlineCompletionElement> {
    if (offsets.isEmpty()) return elements
    val skip = offsets.toSet()
    val result = mutableListOf<InlineCompletionElement>()
    var base = 0
    for (element in elements) {
      val manipulator = InlineCompletionElementManipulator.getApplicable(element)
      if (manipulator == null || element is InlineCompletionSkipTextElement) {
        result += element
        base += element.text.length
        continue
      }
      var start = 0
      for (i in element.text.indices) {
        if (base + i !in skip) continue
        if (i > start) manipulator.substring(element, start, i)?.let { result += it }
        result += InlineCompletionSkipTextElement(element.text[i].toString())
        start = i + 1
      }
      if (start < element.text.length) manipulator.substring(element, start, element.text.length)?.let { result += it }
      base += element.text.length
    }
    return result
  }

  /** As insertSkipElementsAt, for the rest of a suggestion shown after its first line was inserted at the offset. */
  fun insertOffsetsAndAdditionalLines(
    elements: List<InlineCompletionElement>,
    offsets: List<Int>,
    editor: Editor,
    offset: Int,
    suffixText: String,
  ): List<InlineCompletionElement> = insertSkipElementsAt(elements, offsets)
}
