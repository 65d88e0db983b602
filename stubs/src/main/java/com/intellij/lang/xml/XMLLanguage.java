package com.intellij.lang.xml;

import com.intellij.lang.Language;

/** Host stand-in: the XML language (the instance only; the XML parser is not rebuilt). */
public class XMLLanguage extends Language {
  public static final XMLLanguage INSTANCE = new XMLLanguage();

  protected XMLLanguage() {
    super("XML");
  }
}
