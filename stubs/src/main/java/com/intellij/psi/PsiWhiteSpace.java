package com.intellij.psi;

/** Host stand-in: white space between tokens. */
public interface PsiWhiteSpace extends PsiElement {
}
