package com.intellij.ml.inline.completion.impl.postprocessing.enclosure

import org.jetbrains.annotations.ApiStatus

/** A piece of lexed text at an offset of it. */
@ApiStatus.Internal
sealed class MLCompletionLexeme(val offset: Int, val text: String) {
  override fun toString(): String = "${javaClass.simpleName}($offset, '$text')"
}

/** A bracket outside string literals. */
class EnclosureLexeme(offset: Int, text: String) : MLCompletionLexeme(offset, text)

/** A quote that opens or closes a string literal. */
class QuoteLexeme(offset: Int, text: String, val isOpening: Boolean) : MLCompletionLexeme(offset, text)

/** Any other text, string literal contents included. */
class TextLexeme(offset: Int, text: String) : MLCompletionLexeme(offset, text)

/** Splits text into enclosures and the rest, knowing whether a string literal is open where the text starts. */
@ApiStatus.Internal
interface MLCompletionLexer {
  fun accept(text: String, context: LexingContext): LexingResult

  /** What lexing has open: the quote of an unclosed string literal, or none. */
  data class LexingContext(val openQuote: String?) {
    /** The context after text lexed in this one, which ended in other: the later context holds. */
    fun join(other: LexingContext): LexingContext = other

    companion object {
      @JvmField
      val EMPTY: LexingContext = LexingContext(null)
    }
  }

  class LexingResult(val lexemes: List<MLCompletionLexeme>, val summarizedContext: LexingContext)

  /** Brackets count outside string literals only; a backslash escapes the next character inside one. */
  open class Default(private val definition: MLCompletionEnclosuresDefinition) : MLCompletionLexer {
    override fun accept(text: String, context: LexingContext): LexingResult {
      val lexemes = mutableListOf<MLCompletionLexeme>()
      var quote = context.openQuote
      val plain = StringBuilder()
      var plainStart = 0
      fun flush(at: Int) {
        if (plain.isNotEmpty()) lexemes += TextLexeme(plainStart, plain.toString())
        plain.clear()
        plainStart = at
      }
      var i = 0
      while (i < text.length) {
        val openQuote = quote
        if (openQuote != null) {
          when {
            text[i] == '\\' && i + 1 < text.length -> { plain.append(text, i, i + 2); i += 2; continue }
            text.startsWith(openQuote, i) -> {
              flush(i)
              lexemes += QuoteLexeme(i, openQuote, isOpening = false)
              quote = null
              i += openQuote.length
              plainStart = i
              continue
            }
            text[i] == '\n' && openQuote.length == 1 -> quote = null
          }
          plain.append(text[i++])
          continue
        }
        val startedQuote = definition.quotes.sortedByDescending { it.length }.firstOrNull { text.startsWith(it, i) }
        when {
          startedQuote != null -> {
            flush(i)
            lexemes += QuoteLexeme(i, startedQuote, isOpening = true)
            quote = startedQuote
            i += startedQuote.length
            plainStart = i
          }
          definition.isEnclosure(text[i]) -> {
            flush(i)
            lexemes += EnclosureLexeme(i, text[i].toString())
            i++
            plainStart = i
          }
          else -> plain.append(text[i++])
        }
      }
      flush(text.length)
      return LexingResult(lexemes, LexingContext(quote))
    }
  }
}

/** The enclosure lexemes: brackets and quotes. */
fun enclosures(lexemes: List<MLCompletionLexeme>): List<MLCompletionLexeme> = lexemes.filter { it !is TextLexeme }

/** The bracket lexemes. */
fun brackets(lexemes: List<MLCompletionLexeme>): List<EnclosureLexeme> = lexemes.filterIsInstance<EnclosureLexeme>()

/** Closing brackets without an opening one before them, in order. */
fun findUnbalancedClosed(lexemes: List<MLCompletionLexeme>, definition: MLCompletionEnclosuresDefinition): List<MLCompletionLexeme> {
  val open = ArrayDeque<String>()
  val unbalanced = mutableListOf<MLCompletionLexeme>()
  for (lexeme in brackets(lexemes)) {
    when {
      definition.isOpen(lexeme.text) -> open.addLast(lexeme.text)
      definition.isClose(lexeme.text) -> if (open.isNotEmpty() && definition.closingOf(open.last()) == lexeme.text) open.removeLast() else unbalanced += lexeme
    }
  }
  return unbalanced
}

/** Opening brackets that nothing after them closes, innermost last. */
fun findUnbalancedOpened(lexemes: List<MLCompletionLexeme>, definition: MLCompletionEnclosuresDefinition): List<MLCompletionLexeme> {
  val open = ArrayDeque<MLCompletionLexeme>()
  for (lexeme in brackets(lexemes)) {
    when {
      definition.isOpen(lexeme.text) -> open.addLast(lexeme)
      definition.isClose(lexeme.text) -> if (open.isNotEmpty() && definition.closingOf(open.last().text) == lexeme.text) open.removeLast()
    }
  }
  return open.toList()
}
