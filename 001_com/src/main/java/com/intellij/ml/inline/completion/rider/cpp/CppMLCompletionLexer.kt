/*
 * Feeds C++ source into the inline-completion enclosure tracking: the base adapter lexes text with
 * the lexer from createBaseLexer and hands each token to onToken. onToken sorts tokens into
 * brackets, string-like literals whose quote characters become string markers, and special tokens,
 * all reported to the collector with absolute offsets.
 */
package com.intellij.ml.inline.completion.rider.cpp

import com.intellij.cidr.cpp.lexer.CidrLexerSettings
import com.intellij.cidr.cpp.lexer.OCLexer
import com.intellij.lexer.Lexer
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionEnclosuresDefinition
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionLexerAdapter
import com.intellij.psi.tree.IElementType
import com.intellij.psi.tree.TokenSet
import com.jetbrains.cidr.lang.CLanguageKind
import com.jetbrains.rider.cpp.fileType.lexer.CppTokenTypeProvider
import com.jetbrains.rider.cpp.fileType.lexer.CppTokenTypes

class CppMLCompletionLexer(enclosuresDefinition: MLCompletionEnclosuresDefinition) :
  MLCompletionLexerAdapter(enclosuresDefinition) {
  /**
   * Covers square, curly and round brackets, opening and closing; any token in this set is
   * reported as a bracket.
   */
  private val bracketsSet = TokenSet.create(CppTokenTypes.LBRACKET, CppTokenTypes.RBRACKET,
                                            CppTokenTypes.LBRACE, CppTokenTypes.RBRACE,
                                            CppTokenTypes.LPAR, CppTokenTypes.RPAR)

  /**
   * Builds a C++ lexer with the Rider MSVC extensions allowed, so MSVC-specific syntax is
   * tokenised rather than misread.
   */
  override fun createBaseLexer(): Lexer {
    val lexerSettings = CidrLexerSettings
      .forLanguage(CppTokenTypeProvider, CLanguageKind.CPP)
      .allowRiderMsvcExtensions()
      .build()
    return OCLexer(lexerSettings)
  }

  @Suppress("RemoveExplicitTypeArguments")
  override fun onToken(token: IElementType, text: String, offset: Int, collector: MLCompletionLexerAdapter.LexemesCollector) {
    // Empty tokens are skipped, which also keeps text.first() and text.last() below from throwing.
    if (text.isEmpty()) return
    when {
      token in bracketsSet -> {
        collector.bracket(text.first(), offset)
      }
      // String-like literals — enclosures
      token == CppTokenTypes.STRING_LITERAL || token == CppTokenTypes.CHARACTER_LITERAL ||
      token == CppTokenTypes.RAW_STRING_LITERAL || token == CppTokenTypes.WRONG_RAW_STRING_LITERAL ||
      token == CppTokenTypes.HEADER_PATH_LITERAL ||
      token == CppTokenTypes.INCLUDE_DIRECTIVE_CONTENT -> {
        // Only the first marker character opens the literal, and everything up to and including it
        // is passed as the prefix. If '"' is a marker, then u8"hi" at offset 10 gives index 2 and
        // an opening marker at 12 with prefix u8".
        val stringMarkerIndex = text.indexOfFirst { enclosures.isStringMarker(it) }
        if (stringMarkerIndex != -1) {
          val marker = text[stringMarkerIndex]
          collector.stringMarker(marker, offset + stringMarkerIndex, text.substring(0, stringMarkerIndex + 1))
          // A closing marker is reported only when the last character repeats the opening one and
          // is a separate character. So u8"hi" adds a marker at 15, an unclosed "hi adds none, and
          // a lone " is not counted twice.
          if (stringMarkerIndex + 1 != text.length && marker == text.last()) {
            collector.stringMarker(marker, offset + text.length - 1)
          }
        }
      }
      // Special elements — non-enclosures
      seemsLikeSpecialToken(text) -> {
        collector.special(text, offset)
      }
    }
  }
}
