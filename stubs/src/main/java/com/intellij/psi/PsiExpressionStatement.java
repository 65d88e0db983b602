package com.intellij.psi;

/** Host stand-in (Java front end, not rebuilt: no file has these elements here): an expression used as a statement. */
public interface PsiExpressionStatement extends PsiStatement {
  PsiExpression getExpression();
}
