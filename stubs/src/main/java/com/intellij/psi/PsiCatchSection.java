package com.intellij.psi;

/** Host stand-in (Java front end, not rebuilt: no file has these elements here): a catch section. */
public interface PsiCatchSection extends PsiElement {
  PsiParameter getParameter();
}
