package org.intellij.plugins.markdown.lang;

import com.intellij.lang.Language;

/** Host stand-in: the Markdown plug-in's language (only the instance is called). */
public final class MarkdownLanguage extends Language {
  public static final MarkdownLanguage INSTANCE = new MarkdownLanguage();

  private MarkdownLanguage() {
    super("Markdown");
  }
}
