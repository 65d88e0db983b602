package com.jetbrains.python;

import com.intellij.psi.tree.IElementType;

/** Host stand-in: token types of the Python lexer that callers name (the lexer is not rebuilt). */
public final class PyTokenTypes {
  private PyTokenTypes() {}

  public static final IElementType GT = new IElementType("GT", PythonLanguage.INSTANCE);
  public static final IElementType LT = new IElementType("LT", PythonLanguage.INSTANCE);
  public static final IElementType LTLT = new IElementType("LTLT", PythonLanguage.INSTANCE);
  public static final IElementType GTGT = new IElementType("GTGT", PythonLanguage.INSTANCE);
  public static final IElementType LE = new IElementType("LE", PythonLanguage.INSTANCE);
  public static final IElementType GE = new IElementType("GE", PythonLanguage.INSTANCE);
  public static final IElementType GTGTEQ = new IElementType("GTGTEQ", PythonLanguage.INSTANCE);
  public static final IElementType LTLTEQ = new IElementType("LTLTEQ", PythonLanguage.INSTANCE);
  public static final IElementType NE_OLD = new IElementType("NE_OLD", PythonLanguage.INSTANCE);
  public static final IElementType RARROW = new IElementType("RARROW", PythonLanguage.INSTANCE);
  public static final IElementType COLON = new IElementType("COLON", PythonLanguage.INSTANCE);
}
