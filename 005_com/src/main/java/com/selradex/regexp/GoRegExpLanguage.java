package com.selradex.regexp;

import com.intellij.lang.Language;
import org.intellij.lang.regexp.RegExpLanguage;

/** The dialect of regular expressions that Go's regexp package reads (RE2 syntax). */
public final class GoRegExpLanguage extends Language {
  public static final GoRegExpLanguage INSTANCE = new GoRegExpLanguage();

  private GoRegExpLanguage() {
    super(RegExpLanguage.INSTANCE, "GoRegExp");
  }
}
