package com.selradex;

import com.intellij.lang.Language;

/** Go front end stand-in (the Go language's lexer, parser, PSI and types are not rebuilt): the Go language. */
public final class GoLanguage extends Language {
  public static final GoLanguage INSTANCE = new GoLanguage();

  private GoLanguage() {
    super("go");
  }

  @Override
  public String getDisplayName() {
    return "Go";
  }
}
