package org.intellij.lang.regexp;

import com.intellij.lang.Language;

/** Host stand-in: the regular expression language, base of its dialects. */
public class RegExpLanguage extends Language {
  public static final RegExpLanguage INSTANCE = new RegExpLanguage();

  private RegExpLanguage() {
    super("RegExp");
  }
}
