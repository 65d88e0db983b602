package com.intellij.ml.inline.completion.ruby

import com.intellij.ml.inline.completion.impl.kit.MLCompletionEnclosuresSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionMultilineSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionStringLiteralSupporter
import com.intellij.ml.inline.completion.impl.kit.Quote
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionEnclosuresDefinition
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionLexer
import com.intellij.openapi.editor.Document
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement

/** The enclosures of Ruby: brackets, blocks in braces and quoted strings. */
class RubyEnclosuresSupporter : MLCompletionEnclosuresSupporter {
  override val definition: MLCompletionEnclosuresDefinition =
    MLCompletionEnclosuresDefinition(mapOf("(" to ")", "[" to "]", "{" to "}"), setOf("\"", "'", "`"))
  override val lexer: MLCompletionLexer = MLCompletionLexer.Default(definition)
}

/** A multi-line suggestion suits the end of a line: nothing but closing brackets follows the caret on it. */
class RubyMultilineSupporter : MLCompletionMultilineSupporter {
  override fun isMultilineSuitable(element: PsiElement, document: Document, offset: Int): Boolean {
    val lineEnd = document.getLineEndOffset(document.getLineNumber(offset))
    return document.charsSequence.subSequence(offset, lineEnd).all { it.isWhitespace() || it in ")]}" }
  }
}

/** Ruby strings are quoted with `"`, `'` or a backtick; comments start with `#`. */
class RubyStringLiteralSupporter : MLCompletionStringLiteralSupporter() {
  override fun isCommentElement(element: PsiElement): Boolean =
    element is PsiComment || element.firstChild == null && element.text.startsWith("#")

  override fun isStringElement(element: PsiElement): Boolean = element.firstChild == null && QUOTES.any { element.text.startsWith(it) }

  override fun getQuote(element: PsiElement, offset: Int): Quote? {
    if (!isStringElement(element)) return null
    val text = element.text
    val quote = QUOTES.first { text.startsWith(it) }
    val start = element.textRange.startOffset
    val closed = text.length >= 2 && text.endsWith(quote) && start + text.length <= offset
    return if (offset > start && !closed) Quote(quote) else null
  }

  private companion object {
    val QUOTES = listOf("\"", "'", "`")
  }
}
