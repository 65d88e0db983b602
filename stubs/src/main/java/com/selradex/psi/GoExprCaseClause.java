package com.selradex.psi;

/** Go front end stand-in: GoExprCaseClause, one kind of Go element (only the members the parts call). */
public interface GoExprCaseClause extends GoCaseClause {
  /** The values after `case`. */
  default @org.jetbrains.annotations.NotNull java.util.List<GoExpression> getExpressionList() { return com.intellij.psi.util.PsiTreeUtil.getChildrenOfTypeAsList(this, GoExpression.class); }
}
