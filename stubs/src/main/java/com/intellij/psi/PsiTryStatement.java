package com.intellij.psi;

/** Host stand-in (Java front end, not rebuilt: no file has these elements here): a try statement. */
public interface PsiTryStatement extends PsiStatement {
  PsiCatchSection[] getCatchSections();
}
