package com.intellij.ml.inline.completion.impl.kit

import com.intellij.codeInsight.highlighting.BraceMatchingUtil
import com.intellij.lang.Language
import com.intellij.ml.inline.completion.impl.MLCompletionParameters
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionEnclosuresDefinition
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionLexer
import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileTypes.FileType
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.psi.tree.IElementType
import com.intellij.psi.util.elementType
import org.jetbrains.annotations.ApiStatus

/** An open quote of a string literal. */
data class Quote(val quote: String)

@ApiStatus.Internal
abstract class MLCompletionStringLiteralSupporter {
  /** Whether completion at the offset of the element would write into a comment. */
  open fun isComment(element: PsiElement, offset: Int): Boolean = isCommentElement(element)
  open fun isCommentElement(element: PsiElement): Boolean = element is PsiComment
  abstract fun isStringElement(element: PsiElement): Boolean
  /** The quote the literal opened before the offset is still open with, or null. */
  abstract fun getQuote(element: PsiElement, offset: Int): Quote?

  /** Comments are comment elements; a string literal is a leaf that starts with a quote character. */
  object Default : MLCompletionStringLiteralSupporter() {
    private val quotes = listOf("\"\"\"", "\"", "'", "`")

    override fun isStringElement(element: PsiElement): Boolean =
      element.firstChild == null && quotes.any { element.text.startsWith(it) } && element.elementType?.toString() != "WHITE_SPACE"

    override fun getQuote(element: PsiElement, offset: Int): Quote? {
      if (!isStringElement(element)) return null
      val text = element.text
      val quote = quotes.first { text.startsWith(it) }
      val start = element.textRange.startOffset
      val closed = text.length >= 2 * quote.length && text.endsWith(quote) && start + text.length <= offset
      return if (offset > start && !closed) Quote(quote) else null
    }
  }
}

@ApiStatus.Internal
interface MLCompletionMultilineSupporter {
  fun isMultilineSuitable(element: PsiElement, document: Document, offset: Int): Boolean

  companion object {
    @JvmField
    val ALWAYS: MLCompletionMultilineSupporter = object : MLCompletionMultilineSupporter {
      override fun isMultilineSuitable(element: PsiElement, document: Document, offset: Int) = true
    }

    @JvmField
    val EMPTY: MLCompletionMultilineSupporter = object : MLCompletionMultilineSupporter {
      override fun isMultilineSuitable(element: PsiElement, document: Document, offset: Int) = false
    }
  }
}

@ApiStatus.Internal
fun interface MLCompletionSkipLocationSupporter {
  fun getReasonOrNull(parameters: MLCompletionParameters): SkipLocationReason?

  companion object {
    @JvmField
    val NONE: MLCompletionSkipLocationSupporter = MLCompletionSkipLocationSupporter { null }
  }
}

/** Finds the type of the bracket that pairs with a bracket token. */
@ApiStatus.Internal
fun interface MLCompletionBraceMatcher {
  fun getOppositeBraceTokenType(type: IElementType): IElementType?
}

/** The enclosures (brackets and quotes) of a language, how to lex them, and the brackets of its syntax tree. */
@ApiStatus.Internal
interface MLCompletionEnclosuresSupporter {
  val definition: MLCompletionEnclosuresDefinition
  val lexer: MLCompletionLexer

  fun getBraceMatcher(fileType: FileType, language: Language): MLCompletionBraceMatcher {
    val matcher = BraceMatchingUtil.getBraceMatcher(fileType, language)
    return MLCompletionBraceMatcher { matcher.getOppositeBraceTokenType(it) }
  }

  /** Round, square and curly brackets with the usual quotes. */
  object Default : MLCompletionEnclosuresSupporter {
    override val definition: MLCompletionEnclosuresDefinition = MLCompletionEnclosuresDefinition.DEFAULT
    override val lexer: MLCompletionLexer = MLCompletionLexer.Default(definition)
  }
}
