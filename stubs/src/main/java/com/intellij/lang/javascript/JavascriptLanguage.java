package com.intellij.lang.javascript;

import com.intellij.lang.Language;

/** Host stand-in: the JavaScript plug-in's language (the instance only; the JavaScript parser is not rebuilt). */
public final class JavascriptLanguage extends Language {
  public static final JavascriptLanguage INSTANCE = new JavascriptLanguage();

  private JavascriptLanguage() {
    super("JavaScript");
  }
}
