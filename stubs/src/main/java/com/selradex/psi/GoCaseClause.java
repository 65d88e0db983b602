package com.selradex.psi;

/** Go front end stand-in: GoCaseClause, one kind of Go element (only the members the parts call). */
public interface GoCaseClause extends GoCompositeElement, GoStatementsHolder {
  default @org.jetbrains.annotations.Nullable com.intellij.psi.PsiElement getColon() { return com.selradex.psi.impl.GoPsiImplUtil.findChildByType(this, com.selradex.GoTypes.COLON); }
  /** The `default` keyword of a default clause, or null. */
  default @org.jetbrains.annotations.Nullable com.intellij.psi.PsiElement getDefault() { return com.selradex.psi.impl.GoPsiImplUtil.findChildByType(this, com.selradex.GoTypes.DEFAULT); }
}
