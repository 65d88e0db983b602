package com.intellij.json;

import com.intellij.lang.Language;

/** Host stand-in: the JSON language (the instance only; the JSON parser is not rebuilt). */
public class JsonLanguage extends Language {
  public static final JsonLanguage INSTANCE = new JsonLanguage();

  protected JsonLanguage() {
    super("JSON");
  }
}
