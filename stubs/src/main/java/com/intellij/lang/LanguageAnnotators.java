package com.intellij.lang;

import com.intellij.lang.annotation.Annotator;

/** Host stand-in: the annotators registered for languages (extension point com.intellij.annotator). */
public final class LanguageAnnotators extends LanguageExtension<Annotator> {
  public static final LanguageAnnotators INSTANCE = new LanguageAnnotators();

  private LanguageAnnotators() {
    super("com.intellij.annotator");
  }
}
