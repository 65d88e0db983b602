package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.psi.tree.IElementType;

/** Host stand-in: token types of the Java lexer that callers name (the lexer is not rebuilt). */
public interface JavaTokenType {
  IElementType LPARENTH = new IElementType("LPARENTH", Language.findLanguageByID("JAVA"));
  IElementType RPARENTH = new IElementType("RPARENTH", Language.findLanguageByID("JAVA"));
  IElementType LBRACE = new IElementType("LBRACE", Language.findLanguageByID("JAVA"));
  IElementType RBRACE = new IElementType("RBRACE", Language.findLanguageByID("JAVA"));
  IElementType LBRACKET = new IElementType("LBRACKET", Language.findLanguageByID("JAVA"));
  IElementType RBRACKET = new IElementType("RBRACKET", Language.findLanguageByID("JAVA"));
  IElementType STRING_LITERAL = new IElementType("STRING_LITERAL", Language.findLanguageByID("JAVA"));
  IElementType CHARACTER_LITERAL = new IElementType("CHARACTER_LITERAL", Language.findLanguageByID("JAVA"));
  IElementType TEXT_BLOCK_LITERAL = new IElementType("TEXT_BLOCK_LITERAL", Language.findLanguageByID("JAVA"));
}
