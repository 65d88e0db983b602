package com.intellij.psi;

/** Host stand-in (Java front end, not rebuilt: no file has these elements here): a parameter. */
public interface PsiParameter extends PsiVariable {
}
