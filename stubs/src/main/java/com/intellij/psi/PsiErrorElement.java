package com.intellij.psi;

/** Host stand-in: a place where the parser found an error. */
public interface PsiErrorElement extends PsiElement {
  String getErrorDescription();
}
