package com.selradex;

import com.intellij.lang.Language;

/** Go front end stand-in (the Go language's lexer, parser, PSI and types are not rebuilt): the Go language. */
public final class GoLanguage extends Language {
  public static final GoLanguage INSTANCE = new GoLanguage();
  /** The language's id, for callers that name the language by it. */
  public static final String id = "go";

  private GoLanguage() {
    super("go");
  }

  @Override
  public String getDisplayName() {
    return "Go";
  }
}
