package com.intellij.lang.properties;

import com.intellij.lang.Language;

/** Host stand-in: the properties plug-in's language (only the instance is called). */
public final class PropertiesLanguage extends Language {
  public static final PropertiesLanguage INSTANCE = new PropertiesLanguage();

  private PropertiesLanguage() {
    super("Properties");
  }
}
