package com.selradex.psi;

/** Go front end stand-in: GoIncDecStatement, one kind of Go element (only the members the parts call). */
public interface GoIncDecStatement extends GoStatement {
  /** The expression the statement holds. */
  default @org.jetbrains.annotations.Nullable GoExpression getExpression() { return com.intellij.psi.util.PsiTreeUtil.getChildOfType(this, GoExpression.class); }
}
