// Host stand-in: the pieces of an inline suggestion: grey text to insert, and text the caret only skips.
package com.intellij.codeInsight.inline.completion.elements

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.markup.TextAttributes

interface InlineCompletionElement {
  val text: String
}

interface InlineCompletionTextElement : InlineCompletionElement {
  /** How the text is drawn in the editor. */
  fun getAttributes(editor: Editor): TextAttributes = TextAttributes()

  companion object {
    /** Text drawn with the given attributes. */
    operator fun invoke(text: String, attributes: TextAttributes): InlineCompletionTextElement = AttributedTextElement(text, attributes)
  }
}

private class AttributedTextElement(override val text: String, val attributes: TextAttributes) : InlineCompletionTextElement {
  override fun getAttributes(editor: Editor): TextAttributes = attributes

  override fun toString(): String = "Text($text)"
}

open class InlineCompletionGrayTextElement(override val text: String) : InlineCompletionTextElement {
  override fun toString(): String = "Gray($text)"
}

/** Text already in the document after the caret: insertion moves over it instead of typing it. */
open class InlineCompletionSkipTextElement(override val text: String) : InlineCompletionElement {
  override fun toString(): String = "Skip($text)"
}

interface InlineCompletionElementManipulator {
  fun isApplicable(element: InlineCompletionElement): Boolean

  fun substring(element: InlineCompletionElement, from: Int, to: Int): InlineCompletionElement?

  companion object {
    private val manipulators = listOf(
      object : InlineCompletionElementManipulator {
        override fun isApplicable(element: InlineCompletionElement) = element is InlineCompletionGrayTextElement
        override fun substring(element: InlineCompletionElement, from: Int, to: Int) =
          InlineCompletionGrayTextElement(element.text.substring(from, to))
      },
      object : InlineCompletionElementManipulator {
        override fun isApplicable(element: InlineCompletionElement) = element is AttributedTextElement
        override fun substring(element: InlineCompletionElement, from: Int, to: Int) =
          AttributedTextElement(element.text.substring(from, to), (element as AttributedTextElement).attributes)
      },
      object : InlineCompletionElementManipulator {
        override fun isApplicable(element: InlineCompletionElement) = element is InlineCompletionSkipTextElement
        override fun substring(element: InlineCompletionElement, from: Int, to: Int) =
          InlineCompletionSkipTextElement(element.text.substring(from, to))
      },
    )

    fun getApplicable(element: InlineCompletionElement): InlineCompletionElementManipulator? = manipulators.firstOrNull { it.isApplicable(element) }
  }
}
