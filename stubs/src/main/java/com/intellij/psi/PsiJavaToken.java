package com.intellij.psi;

import com.intellij.psi.tree.IElementType;

/** Host stand-in (Java front end, not rebuilt: no file has these elements here): a token of Java code. */
public interface PsiJavaToken extends PsiElement {
  IElementType getTokenType();
}
