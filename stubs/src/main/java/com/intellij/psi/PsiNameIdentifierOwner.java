package com.intellij.psi;

/** Host stand-in: a named element whose name is written by one of its children. */
public interface PsiNameIdentifierOwner extends PsiNamedElement {
  PsiElement getNameIdentifier();
}
