package com.selradex.inspections.godebug

import com.intellij.lexer.Lexer
import com.intellij.psi.TokenType
import com.intellij.psi.tree.IElementType

/**
 * Splits `name=value,name=value` into names, `=`, values, commas and white space. Text before a `=`
 * is a name, text after it a value, up to the next comma or space.
 */
class GoDebugLexer : Lexer() {
  private var buffer: CharSequence = ""
  private var end = 0
  private var tokenStart = 0
  private var tokenEnd = 0
  private var type: IElementType? = null
  /** 1 after a `=` up to the next comma: the text read there is a value. */
  private var state = 0

  override fun start(buffer: CharSequence, startOffset: Int, endOffset: Int, initialState: Int) {
    this.buffer = buffer
    end = endOffset
    state = initialState
    tokenEnd = startOffset
    advance()
  }

  override fun getState(): Int = state

  override fun getTokenType(): IElementType? = type

  override fun getTokenStart(): Int = tokenStart

  override fun getTokenEnd(): Int = tokenEnd

  override fun getBufferSequence(): CharSequence = buffer

  override fun getBufferEnd(): Int = end

  override fun advance() {
    tokenStart = tokenEnd
    if (tokenStart >= end) {
      type = null
      return
    }
    val c = buffer[tokenStart]
    when {
      c.isWhitespace() -> {
        tokenEnd = skip(tokenStart) { it.isWhitespace() }
        type = TokenType.WHITE_SPACE
      }
      c == '=' -> {
        tokenEnd = tokenStart + 1
        type = GoDebugElementType.EQ
        state = 1
      }
      c == ',' -> {
        tokenEnd = tokenStart + 1
        type = GoDebugElementType.COMMA
        state = 0
      }
      else -> {
        tokenEnd = skip(tokenStart) { !it.isWhitespace() && it != ',' && (state == 1 || it != '=') }
        type = if (state == 1) GoDebugElementType.VALUE_TEXT else GoDebugElementType.KEY_TEXT
      }
    }
  }

  private inline fun skip(from: Int, accept: (Char) -> Boolean): Int {
    var i = from
    while (i < end && accept(buffer[i])) i++
    return i
  }
}
