package com.intellij.ml.inline.completion.impl.postprocessing.enclosure

import com.intellij.lexer.Lexer
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionLexer.LexingContext
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionLexer.LexingResult
import com.intellij.psi.tree.IElementType
import org.jetbrains.annotations.ApiStatus

/**
 * Lexes with a language's own lexer: each token goes to [onToken], which reports the brackets, string markers
 * and other notable text it holds. Text that starts inside an open string literal is lexed after that literal's
 * quote, so the language's lexer sees the literal open.
 */
@ApiStatus.Internal
abstract class MLCompletionLexerAdapter(protected val enclosures: MLCompletionEnclosuresDefinition) : MLCompletionLexer {
  protected abstract fun createBaseLexer(): Lexer

  protected abstract fun onToken(token: IElementType, text: String, offset: Int, collector: LexemesCollector)

  /** A token that holds enclosure characters which are none: it is reported as text, so no bracket is read in it. */
  protected fun seemsLikeSpecialToken(text: String): Boolean = text.any { enclosures.isEnclosure(it) }

  override fun accept(text: String, context: LexingContext): LexingResult {
    val prefix = context.openQuote.orEmpty()
    val collector = LexemesCollector(context.openQuote)
    val lexer = createBaseLexer()
    lexer.start(prefix + text)
    while (true) {
      val token = lexer.tokenType ?: break
      onToken(token, lexer.tokenText, lexer.tokenStart - prefix.length, collector)
      lexer.advance()
    }
    return LexingResult(collector.lexemes, LexingContext(collector.openQuote))
  }

  /** Gathers the lexemes of text; offsets before the text (the quote of an already open literal) are dropped. */
  class LexemesCollector internal constructor(internal var openQuote: String?) {
    internal val lexemes = mutableListOf<MLCompletionLexeme>()

    fun bracket(bracket: Char, offset: Int) {
      if (offset >= 0) lexemes += EnclosureLexeme(offset, bracket.toString())
    }

    /**
     * A quote of a string literal: an opening one when the literal's opening text (its prefix up to and with the
     * quote) is given, else a closing one.
     */
    fun stringMarker(marker: Char, offset: Int, openingText: String? = null) {
      if (offset < 0) return
      val quote = marker.toString()
      if (openingText != null) {
        if (openingText.length > 1) lexemes += TextLexeme(offset - openingText.length + 1, openingText.dropLast(1))
        lexemes += QuoteLexeme(offset, quote, isOpening = true)
        openQuote = quote
      }
      else {
        lexemes += QuoteLexeme(offset, quote, isOpening = false)
        openQuote = null
      }
    }

    fun special(text: String, offset: Int) {
      if (offset >= 0) lexemes += TextLexeme(offset, text)
    }
  }
}
