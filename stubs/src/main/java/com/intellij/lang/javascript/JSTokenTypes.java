package com.intellij.lang.javascript;

import com.intellij.psi.tree.IElementType;

/** Host stand-in: token types of the JavaScript lexer that callers name (the lexer is not rebuilt). */
public interface JSTokenTypes {
  IElementType GT = new IElementType("JS:GT", JavascriptLanguage.INSTANCE);
  IElementType LT = new IElementType("JS:LT", JavascriptLanguage.INSTANCE);
  IElementType LTLT = new IElementType("JS:LTLT", JavascriptLanguage.INSTANCE);
  IElementType GTGT = new IElementType("JS:GTGT", JavascriptLanguage.INSTANCE);
  IElementType LE = new IElementType("JS:LE", JavascriptLanguage.INSTANCE);
  IElementType GE = new IElementType("JS:GE", JavascriptLanguage.INSTANCE);
  IElementType GTGTEQ = new IElementType("JS:GTGTEQ", JavascriptLanguage.INSTANCE);
  IElementType LTLTEQ = new IElementType("JS:LTLTEQ", JavascriptLanguage.INSTANCE);
  IElementType GTGTGT = new IElementType("JS:GTGTGT", JavascriptLanguage.INSTANCE);
  IElementType GTGTGTEQ = new IElementType("JS:GTGTGTEQ", JavascriptLanguage.INSTANCE);
  IElementType EQGT = new IElementType("JS:EQGT", JavascriptLanguage.INSTANCE);
  IElementType MINUSGT = new IElementType("JS:MINUSGT", JavascriptLanguage.INSTANCE);
  IElementType PIPE = new IElementType("JS:PIPE", JavascriptLanguage.INSTANCE);
  IElementType LBRACE = new IElementType("JS:LBRACE", JavascriptLanguage.INSTANCE);
}
