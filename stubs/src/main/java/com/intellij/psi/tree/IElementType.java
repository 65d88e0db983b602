package com.intellij.psi.tree;

import com.intellij.lang.Language;

/** Host stand-in: the type of a token or node. */
public class IElementType {
  private final String debugName;
  private final Language language;

  public IElementType(String debugName, Language language) {
    this.debugName = debugName;
    this.language = language == null ? Language.ANY : language;
  }

  public String getDebugName() {
    return debugName;
  }

  public Language getLanguage() {
    return language;
  }

  @Override
  public String toString() {
    return debugName;
  }
}
