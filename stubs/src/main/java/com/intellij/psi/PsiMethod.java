package com.intellij.psi;

/** Host stand-in (Java front end, not rebuilt: no file has these elements here): a method. */
public interface PsiMethod extends PsiMember {
  PsiCodeBlock getBody();
}
