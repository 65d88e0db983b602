package com.jetbrains.python;

import com.intellij.lang.Language;

/** Host stand-in: the Python plug-in's language (the instance only; the Python parser is not rebuilt). */
public final class PythonLanguage extends Language {
  public static final PythonLanguage INSTANCE = new PythonLanguage();

  private PythonLanguage() {
    super("Python");
  }

  public static PythonLanguage getInstance() {
    return INSTANCE;
  }
}
