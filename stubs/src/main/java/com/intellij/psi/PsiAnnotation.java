package com.intellij.psi;

/** Host stand-in (Java front end, not rebuilt: no file has these elements here): an annotation. */
public interface PsiAnnotation extends PsiElement {
}
