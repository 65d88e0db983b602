package com.intellij.psi;

/** Host stand-in (Java front end, not rebuilt: no file has these elements here): a member of a class. */
public interface PsiMember extends PsiElement {
}
