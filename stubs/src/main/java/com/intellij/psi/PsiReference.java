package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

/** Host stand-in: a reference from an element to the element it names. */
public interface PsiReference {
  PsiReference[] EMPTY_ARRAY = new PsiReference[0];

  PsiElement getElement();

  default TextRange getRangeInElement() {
    return TextRange.from(0, getElement().getTextLength());
  }

  PsiElement resolve();

  default String getCanonicalText() {
    return getElement().getText();
  }
}
