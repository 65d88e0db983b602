package com.intellij.cidr.cpp.lexer;

import com.intellij.lexer.Lexer;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.jetbrains.rider.cpp.fileType.lexer.CppTokenTypes;

/**
 * Host stand-in: the C-family lexer, reduced to what ML completion asks of it: whitespace, comments, directives with
 * their header paths, string, character and raw string literals with their prefixes, identifiers, numbers,
 * brackets and one-character operators.
 */
public class OCLexer extends Lexer {
  private final CidrLexerSettings mySettings;
  private CharSequence myBuffer = "";
  private int myEnd;
  private int myTokenStart;
  private int myTokenEnd;
  private IElementType myTokenType;
  /** After {@code #include} on the same line: the next path is a header path. */
  private boolean myInInclude;

  public OCLexer(CidrLexerSettings settings) {
    mySettings = settings;
  }

  @Override
  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myBuffer = buffer;
    myEnd = endOffset;
    myTokenEnd = startOffset;
    myInInclude = false;
    advance();
  }

  @Override
  public int getState() {
    return 0;
  }

  @Override
  public IElementType getTokenType() {
    return myTokenType;
  }

  @Override
  public int getTokenStart() {
    return myTokenStart;
  }

  @Override
  public int getTokenEnd() {
    return myTokenEnd;
  }

  @Override
  public CharSequence getBufferSequence() {
    return myBuffer;
  }

  @Override
  public int getBufferEnd() {
    return myEnd;
  }

  @Override
  public void advance() {
    myTokenStart = myTokenEnd;
    int p = myTokenStart;
    if (p >= myEnd) {
      myTokenType = null;
      return;
    }
    char c = myBuffer.charAt(p);
    if (Character.isWhitespace(c)) {
      while (p < myEnd && Character.isWhitespace(myBuffer.charAt(p))) {
        if (myBuffer.charAt(p) == '\n') myInInclude = false;
        p++;
      }
      token(TokenType.WHITE_SPACE, p);
    }
    else if (startsWith(p, "//")) {
      token(CppTokenTypes.EOL_COMMENT, lineEnd(p));
    }
    else if (startsWith(p, "/*")) {
      int close = indexOf("*/", p + 2);
      token(CppTokenTypes.BLOCK_COMMENT, close < 0 ? myEnd : close + 2);
    }
    else if (c == '#' && atLineStart(p)) {
      int q = p + 1;
      while (q < myEnd && (myBuffer.charAt(q) == ' ' || myBuffer.charAt(q) == '\t')) q++;
      int nameEnd = identifierEnd(q);
      myInInclude = "include".contentEquals(myBuffer.subSequence(q, nameEnd));
      token(CppTokenTypes.DIRECTIVE, nameEnd);
    }
    else if (myInInclude) {
      myInInclude = false;
      char close = c == '<' ? '>' : c == '"' ? '"' : 0;
      int stop = lineEnd(p);
      int found = close == 0 ? -1 : indexOf(String.valueOf(close), p + 1);
      if (found >= 0 && found < stop) token(CppTokenTypes.HEADER_PATH_LITERAL, found + 1);
      else token(CppTokenTypes.INCLUDE_DIRECTIVE_CONTENT, stop);
    }
    else {
      int prefixEnd = literalPrefixEnd(p);
      if (prefixEnd > p && prefixEnd < myEnd && myBuffer.charAt(prefixEnd - 1) == 'R' && myBuffer.charAt(prefixEnd) == '"') {
        rawString(prefixEnd);
      }
      else if (prefixEnd < myEnd && (myBuffer.charAt(prefixEnd) == '"' || myBuffer.charAt(prefixEnd) == '\'')) {
        char quote = myBuffer.charAt(prefixEnd);
        token(quote == '"' ? CppTokenTypes.STRING_LITERAL : CppTokenTypes.CHARACTER_LITERAL, quotedEnd(prefixEnd + 1, quote));
      }
      else if (Character.isJavaIdentifierStart(c)) {
        token(CppTokenTypes.IDENTIFIER, identifierEnd(p));
      }
      else if (Character.isDigit(c)) {
        int q = p + 1;
        while (q < myEnd && (Character.isLetterOrDigit(myBuffer.charAt(q)) || myBuffer.charAt(q) == '.' || myBuffer.charAt(q) == '_' ||
                             myBuffer.charAt(q) == '\'' && q + 1 < myEnd && Character.isLetterOrDigit(myBuffer.charAt(q + 1)))) {
          q++;
        }
        token(CppTokenTypes.NUMBER, q);
      }
      else {
        IElementType type = switch (c) {
          case '(' -> CppTokenTypes.LPAR;
          case ')' -> CppTokenTypes.RPAR;
          case '[' -> CppTokenTypes.LBRACKET;
          case ']' -> CppTokenTypes.RBRACKET;
          case '{' -> CppTokenTypes.LBRACE;
          case '}' -> CppTokenTypes.RBRACE;
          default -> CppTokenTypes.OPERATOR;
        };
        token(type, p + 1);
      }
    }
  }

  /** R"delim( ... )delim": without its terminator the literal runs to the end and is wrong. */
  private void rawString(int quoteOffset) {
    int open = indexOf("(", quoteOffset + 1);
    if (open < 0) {
      token(CppTokenTypes.WRONG_RAW_STRING_LITERAL, myEnd);
      return;
    }
    String terminator = ")" + myBuffer.subSequence(quoteOffset + 1, open) + "\"";
    int close = indexOf(terminator, open + 1);
    if (close < 0) token(CppTokenTypes.WRONG_RAW_STRING_LITERAL, myEnd);
    else token(CppTokenTypes.RAW_STRING_LITERAL, close + terminator.length());
  }

  /** The end of a quoted literal: after its closing quote, or at the end of its line when it has none. */
  private int quotedEnd(int from, char quote) {
    int q = from;
    while (q < myEnd) {
      char ch = myBuffer.charAt(q);
      if (ch == '\\' && q + 1 < myEnd) q += 2;
      else if (ch == quote) return q + 1;
      else if (ch == '\n') return q;
      else q++;
    }
    return myEnd;
  }

  /** After an encoding prefix (u8, u, U, L, each optionally followed by R, or R alone), else the offset itself. */
  private int literalPrefixEnd(int p) {
    int q = p;
    if (startsWith(q, "u8")) q += 2;
    else if (q < myEnd && "uUL".indexOf(myBuffer.charAt(q)) >= 0) q++;
    if (q < myEnd && myBuffer.charAt(q) == 'R') q++;
    return q < myEnd && (myBuffer.charAt(q) == '"' || myBuffer.charAt(q) == '\'' && myBuffer.charAt(q - 1) != 'R') ? q : p;
  }

  private int identifierEnd(int p) {
    int q = p;
    while (q < myEnd && Character.isJavaIdentifierPart(myBuffer.charAt(q))) q++;
    return q;
  }

  private boolean atLineStart(int p) {
    for (int q = p - 1; q >= 0; q--) {
      char ch = myBuffer.charAt(q);
      if (ch == '\n') return true;
      if (ch != ' ' && ch != '\t') return false;
    }
    return true;
  }

  private int lineEnd(int p) {
    int q = p;
    while (q < myEnd && myBuffer.charAt(q) != '\n') q++;
    return q;
  }

  private boolean startsWith(int p, String s) {
    return p + s.length() <= myEnd && s.contentEquals(myBuffer.subSequence(p, p + s.length()));
  }

  private int indexOf(String s, int from) {
    return myBuffer.subSequence(0, myEnd).toString().indexOf(s, from);
  }

  private void token(IElementType type, int end) {
    myTokenType = type;
    myTokenEnd = end;
  }
}
