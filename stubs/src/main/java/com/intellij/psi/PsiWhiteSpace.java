package com.intellij.psi;

/** Host stand-in: a whitespace leaf. */
public interface PsiWhiteSpace extends PsiElement {
}
