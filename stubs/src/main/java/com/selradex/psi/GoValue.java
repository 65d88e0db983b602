package com.selradex.psi;

/** Go front end stand-in: GoValue, one kind of Go element (only the members the parts call). */
public interface GoValue extends GoCompositeElement {
  default @org.jetbrains.annotations.Nullable GoExpression getExpression() { return com.intellij.psi.util.PsiTreeUtil.getChildOfType(this, GoExpression.class); }
}
