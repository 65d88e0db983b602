package com.intellij.psi;

/** Host stand-in (Java front end, not rebuilt: no file has these elements here): an assignment. */
public interface PsiAssignmentExpression extends PsiExpression {
}
