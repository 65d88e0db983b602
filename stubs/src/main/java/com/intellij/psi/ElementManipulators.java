package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

/** Host stand-in: the range of a literal's value in its text: inside its quotes ("...", `...`, '...'), else the whole text. */
public final class ElementManipulators {
  private ElementManipulators() {
  }

  public static TextRange getValueTextRange(PsiElement element) {
    String text = element.getText();
    if (text.length() >= 2) {
      char first = text.charAt(0);
      if ((first == '"' || first == '`' || first == '\'') && text.charAt(text.length() - 1) == first) return new TextRange(1, text.length() - 1);
    }
    return new TextRange(0, text.length());
  }
}
