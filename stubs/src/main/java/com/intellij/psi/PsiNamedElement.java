package com.intellij.psi;

/** Host stand-in: an element with a name. */
public interface PsiNamedElement extends PsiElement {
  String getName();

  PsiElement setName(String name);
}
