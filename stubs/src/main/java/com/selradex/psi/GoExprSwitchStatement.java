package com.selradex.psi;

import com.intellij.psi.util.PsiTreeUtil;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoExprSwitchStatement, one kind of Go element (only the members the parts call). */
public interface GoExprSwitchStatement extends GoSwitchStatement {
  default @Nullable GoExpression getCondition() { return PsiTreeUtil.getChildOfType(this, GoExpression.class); }

  default @Nullable GoSimpleStatement getInitStatement() { return PsiTreeUtil.getChildOfType(this, GoSimpleStatement.class); }

  default @Nullable GoExpression getExpression() { return PsiTreeUtil.getChildOfType(this, GoExpression.class); }
  default @org.jetbrains.annotations.Nullable com.intellij.psi.PsiElement getLbrace() { return com.selradex.psi.impl.GoPsiImplUtil.findChildByType(this, com.selradex.GoTypes.LBRACE); }
  default @org.jetbrains.annotations.Nullable com.intellij.psi.PsiElement getRbrace() { return com.selradex.psi.impl.GoPsiImplUtil.findChildByType(this, com.selradex.GoTypes.RBRACE); }
  default @org.jetbrains.annotations.NotNull java.util.List<GoExprCaseClause> getExprCaseClauseList() { return com.intellij.psi.util.PsiTreeUtil.getChildrenOfTypeAsList(this, GoExprCaseClause.class); }
  default @org.jetbrains.annotations.Nullable com.intellij.psi.PsiElement getSemicolon() { return com.selradex.psi.impl.GoPsiImplUtil.findChildByType(this, com.selradex.GoTypes.SEMICOLON); }
}
