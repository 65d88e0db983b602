package com.selradex.psi;

/** Go front end stand-in: GoTypeSwitchStatement, one kind of Go element (only the members the parts call). */
public interface GoTypeSwitchStatement extends GoSwitchStatement {
  default @org.jetbrains.annotations.Nullable com.intellij.psi.PsiElement getLbrace() { return com.selradex.psi.impl.GoPsiImplUtil.findChildByType(this, com.selradex.GoTypes.LBRACE); }
  default @org.jetbrains.annotations.Nullable com.intellij.psi.PsiElement getRbrace() { return com.selradex.psi.impl.GoPsiImplUtil.findChildByType(this, com.selradex.GoTypes.RBRACE); }
  default @org.jetbrains.annotations.NotNull java.util.List<GoTypeCaseClause> getTypeCaseClauseList() { return com.intellij.psi.util.PsiTreeUtil.getChildrenOfTypeAsList(this, GoTypeCaseClause.class); }
  default @org.jetbrains.annotations.Nullable GoTypeSwitchGuard getTypeSwitchGuard() { return com.intellij.psi.util.PsiTreeUtil.getChildOfType(this, GoTypeSwitchGuard.class); }
}
