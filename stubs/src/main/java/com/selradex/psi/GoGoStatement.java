package com.selradex.psi;

/** Go front end stand-in: GoGoStatement, one kind of Go element (only the members the parts call). */
public interface GoGoStatement extends GoStatement {
  /** The expression the statement holds. */
  default @org.jetbrains.annotations.Nullable GoExpression getExpression() { return com.intellij.psi.util.PsiTreeUtil.getChildOfType(this, GoExpression.class); }
}
