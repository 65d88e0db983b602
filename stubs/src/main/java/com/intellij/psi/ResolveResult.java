package com.intellij.psi;

/** Host stand-in: one target a reference resolves to. */
public interface ResolveResult {
  ResolveResult[] EMPTY_ARRAY = new ResolveResult[0];

  PsiElement getElement();

  default boolean isValidResult() {
    return getElement() != null;
  }
}
