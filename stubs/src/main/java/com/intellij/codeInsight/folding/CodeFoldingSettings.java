package com.intellij.codeInsight.folding;

/** Host stand-in: the general "collapse by default" choices of code folding, kept for the session. */
public final class CodeFoldingSettings {
  private static final CodeFoldingSettings INSTANCE = new CodeFoldingSettings();

  public boolean COLLAPSE_IMPORTS = true;
  public boolean COLLAPSE_METHODS = false;
  public boolean COLLAPSE_DOC_COMMENTS = false;

  public static CodeFoldingSettings getInstance() {
    return INSTANCE;
  }
}
