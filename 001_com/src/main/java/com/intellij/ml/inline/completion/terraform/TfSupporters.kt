package com.intellij.ml.inline.completion.terraform

import com.intellij.ml.inline.completion.impl.kit.MLCompletionEnclosuresSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionMultilineSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionStringLiteralSupporter
import com.intellij.ml.inline.completion.impl.kit.Quote
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionEnclosuresDefinition
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionLexer
import com.intellij.openapi.editor.Document
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement

/** The enclosures of Terraform files: blocks, lists, calls and double-quoted strings. */
class TfEnclosuresSupporter : MLCompletionEnclosuresSupporter {
  override val definition: MLCompletionEnclosuresDefinition =
    MLCompletionEnclosuresDefinition(mapOf("{" to "}", "[" to "]", "(" to ")"), setOf("\""))
  override val lexer: MLCompletionLexer = MLCompletionLexer.Default(definition)
}

/** A multi-line suggestion suits a place where the rest of the line holds only closing brackets. */
class TfMultilineSupporter : MLCompletionMultilineSupporter {
  override fun isMultilineSuitable(element: PsiElement, document: Document, offset: Int): Boolean {
    val lineEnd = document.getLineEndOffset(document.getLineNumber(offset))
    return document.charsSequence.subSequence(offset, lineEnd).all { it.isWhitespace() || it in "}])" }
  }
}

/** Terraform strings are double-quoted; comments start with `#` or `//` or are `/* */` blocks. */
class TfStringLiteralSupporter : MLCompletionStringLiteralSupporter() {
  override fun isCommentElement(element: PsiElement): Boolean =
    element is PsiComment || element.firstChild == null && COMMENT_STARTS.any { element.text.startsWith(it) }

  override fun isStringElement(element: PsiElement): Boolean = element.firstChild == null && element.text.startsWith("\"")

  override fun getQuote(element: PsiElement, offset: Int): Quote? {
    if (!isStringElement(element)) return null
    val start = element.textRange.startOffset
    val text = element.text
    val closed = text.length >= 2 && text.endsWith("\"") && start + text.length <= offset
    return if (offset > start && !closed) Quote("\"") else null
  }

  private companion object {
    val COMMENT_STARTS = listOf("#", "//", "/*")
  }
}
