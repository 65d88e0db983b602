package com.intellij.psi;

/** Host stand-in: where a file's text does not parse. */
public interface PsiErrorElement extends PsiElement {
  String getErrorDescription();
}
