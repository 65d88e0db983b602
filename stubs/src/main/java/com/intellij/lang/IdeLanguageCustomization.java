package com.intellij.lang;

import java.util.List;

/** Host stand-in: the languages the product is made for, listed first in its settings; the launcher is made for none. */
public class IdeLanguageCustomization {
  private static final IdeLanguageCustomization INSTANCE = new IdeLanguageCustomization();

  public static IdeLanguageCustomization getInstance() {
    return INSTANCE;
  }

  public List<Language> getPrimaryIdeLanguages() {
    return List.of();
  }
}
