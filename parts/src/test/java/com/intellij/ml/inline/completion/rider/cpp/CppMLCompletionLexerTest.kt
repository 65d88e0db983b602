package com.intellij.ml.inline.completion.rider.cpp

import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.EnclosureLexeme
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionEnclosuresDefinition
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionLexer.LexingContext
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.QuoteLexeme
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class CppMLCompletionLexerTest {
  private val lexer = CppMLCompletionLexer(MLCompletionEnclosuresDefinition.DEFAULT)

  private fun lex(text: String, openQuote: String? = null) = lexer.accept(text, LexingContext(openQuote))

  private fun brackets(text: String, openQuote: String? = null) =
    lex(text, openQuote).lexemes.filterIsInstance<EnclosureLexeme>().map { it.offset to it.text }

  private fun quotes(text: String, openQuote: String? = null) =
    lex(text, openQuote).lexemes.filterIsInstance<QuoteLexeme>().map { Triple(it.offset, it.text, it.isOpening) }

  @Test
  fun `brackets inside literals and comments are no enclosures, the literals' quotes are`() {
    val text = "f(u8\"a)\", ')', R\"x(])x\") // ("
    assertEquals(listOf(1 to "(", 23 to ")"), brackets(text))
    assertEquals(listOf(Triple(4, "\"", true), Triple(7, "\"", false), Triple(10, "'", true), Triple(12, "'", false),
                        Triple(16, "\"", true), Triple(22, "\"", false)), quotes(text))
  }

  @Test
  fun `a literal open before the text is closed in it, and one the text leaves open stays open`() {
    assertEquals(listOf(7 to "("), brackets("b)\" + f(", "\""))
    assertEquals(listOf(Triple(2, "\"", false)), quotes("b)\" + f(", "\""))
    assertNull(lex("b)\" + f(", "\"").summarizedContext.openQuote)
    assertEquals("\"", lex("g(\"abc").summarizedContext.openQuote)
  }
}
