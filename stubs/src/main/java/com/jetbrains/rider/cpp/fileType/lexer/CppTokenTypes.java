package com.jetbrains.rider.cpp.fileType.lexer;

import com.intellij.psi.tree.IElementType;

/** Host stand-in: the token types of C++ code, those the stand-in lexer produces. */
public final class CppTokenTypes {
  public static final IElementType LPAR = new IElementType("LPAR", null);
  public static final IElementType RPAR = new IElementType("RPAR", null);
  public static final IElementType LBRACKET = new IElementType("LBRACKET", null);
  public static final IElementType RBRACKET = new IElementType("RBRACKET", null);
  public static final IElementType LBRACE = new IElementType("LBRACE", null);
  public static final IElementType RBRACE = new IElementType("RBRACE", null);
  public static final IElementType STRING_LITERAL = new IElementType("STRING_LITERAL", null);
  public static final IElementType CHARACTER_LITERAL = new IElementType("CHARACTER_LITERAL", null);
  public static final IElementType RAW_STRING_LITERAL = new IElementType("RAW_STRING_LITERAL", null);
  public static final IElementType WRONG_RAW_STRING_LITERAL = new IElementType("WRONG_RAW_STRING_LITERAL", null);
  public static final IElementType HEADER_PATH_LITERAL = new IElementType("HEADER_PATH_LITERAL", null);
  public static final IElementType INCLUDE_DIRECTIVE_CONTENT = new IElementType("INCLUDE_DIRECTIVE_CONTENT", null);
  public static final IElementType DIRECTIVE = new IElementType("DIRECTIVE", null);
  public static final IElementType IDENTIFIER = new IElementType("IDENTIFIER", null);
  public static final IElementType NUMBER = new IElementType("NUMBER", null);
  public static final IElementType EOL_COMMENT = new IElementType("EOL_COMMENT", null);
  public static final IElementType BLOCK_COMMENT = new IElementType("BLOCK_COMMENT", null);
  public static final IElementType OPERATOR = new IElementType("OPERATOR", null);

  private CppTokenTypes() {
  }
}
