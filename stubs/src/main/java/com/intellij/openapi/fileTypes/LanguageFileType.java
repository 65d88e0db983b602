package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;

/** Host stand-in: a file type whose files are in one language. */
public abstract class LanguageFileType implements FileType {
  private final Language language;

  protected LanguageFileType(Language language) {
    this.language = language;
  }

  public final Language getLanguage() {
    return language;
  }

  @Override
  public String toString() {
    return getName();
  }
}
