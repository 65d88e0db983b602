package com.intellij.psi;

/** Host stand-in (Java front end, not rebuilt: no file has these elements here): a variable (local, field or parameter). */
public interface PsiVariable extends PsiElement {
}
