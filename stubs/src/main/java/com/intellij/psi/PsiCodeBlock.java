package com.intellij.psi;

/** Host stand-in (Java front end, not rebuilt: no file has these elements here): a block of statements in braces. */
public interface PsiCodeBlock extends PsiElement {
  PsiStatement[] getStatements();
}
