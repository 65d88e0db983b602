package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;

/** Host stand-in: a kind of text file written in one language. */
public abstract class LanguageFileType implements FileType {
  private final Language myLanguage;

  protected LanguageFileType(Language language) {
    myLanguage = language;
  }

  public final Language getLanguage() {
    return myLanguage;
  }

  @Override
  public boolean isBinary() {
    return false;
  }
}
