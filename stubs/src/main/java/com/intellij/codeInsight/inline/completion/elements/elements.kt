// Host stand-in: the pieces of an inline suggestion: grey text to insert, and text the caret only skips.
package com.intellij.codeInsight.inline.completion.elements

interface InlineCompletionElement {
  val text: String
}

interface InlineCompletionTextElement : InlineCompletionElement

open class InlineCompletionGrayTextElement(override val text: String) : InlineCompletionTextElement {
  override fun toString(): String = "Gray($text)"
}

/** Text already in the document after the caret: insertion moves over it instead of typing it. */
open class InlineCompletionSkipTextElement(override val text: String) : InlineCompletionElement {
  override fun toString(): String = "Skip($text)"
}

interface InlineCompletionElementManipulator {
  fun isApplicable(element: InlineCompletionElement): Boolean

  fun substring(element: InlineCompletionElement, startOffset: Int, endOffset: Int): InlineCompletionElement?

  companion object {
    private val manipulators = listOf(
      object : InlineCompletionElementManipulator {
        override fun isApplicable(element: InlineCompletionElement) = element is InlineCompletionGrayTextElement
        override fun substring(element: InlineCompletionElement, startOffset: Int, endOffset: Int) =
          InlineCompletionGrayTextElement(element.text.substring(startOffset, endOffset))
      },
      object : InlineCompletionElementManipulator {
        override fun isApplicable(element: InlineCompletionElement) = element is InlineCompletionSkipTextElement
        override fun substring(element: InlineCompletionElement, startOffset: Int, endOffset: Int) =
          InlineCompletionSkipTextElement(element.text.substring(startOffset, endOffset))
      },
    )

    fun getApplicable(element: InlineCompletionElement): InlineCompletionElementManipulator? = manipulators.firstOrNull { it.isApplicable(element) }
  }
}
