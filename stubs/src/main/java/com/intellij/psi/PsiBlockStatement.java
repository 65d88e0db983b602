package com.intellij.psi;

/** Host stand-in (Java front end, not rebuilt: no file has these elements here): a block used as a statement. */
public interface PsiBlockStatement extends PsiStatement {
  PsiCodeBlock getCodeBlock();
}
