package com.selradex.psi;

/** Go front end stand-in: GoSelectStatement, one kind of Go element (only the members the parts call). */
public interface GoSelectStatement extends GoStatement {
  default @org.jetbrains.annotations.Nullable com.intellij.psi.PsiElement getLbrace() { return com.selradex.psi.impl.GoPsiImplUtil.findChildByType(this, com.selradex.GoTypes.LBRACE); }
  default @org.jetbrains.annotations.Nullable com.intellij.psi.PsiElement getRbrace() { return com.selradex.psi.impl.GoPsiImplUtil.findChildByType(this, com.selradex.GoTypes.RBRACE); }
  default @org.jetbrains.annotations.NotNull java.util.List<GoCommClause> getCommClauseList() { return com.intellij.psi.util.PsiTreeUtil.getChildrenOfTypeAsList(this, GoCommClause.class); }
}
