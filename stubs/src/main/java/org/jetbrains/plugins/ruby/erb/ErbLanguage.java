package org.jetbrains.plugins.ruby.erb;

import com.intellij.lang.Language;

/** Host stand-in: the Ruby plug-in's language of ERB templates (the instance only; the ERB parser is not rebuilt). */
public final class ErbLanguage extends Language {
  public static final ErbLanguage INSTANCE = new ErbLanguage();

  private ErbLanguage() {
    super("ERB");
  }
}
