package com.selradex.psi;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoTypeAssertionExpr, one kind of Go element (only the members the parts call). */
public interface GoTypeAssertionExpr extends GoExpression {
  @NotNull GoExpression getExpression();

  @Nullable PsiElement getRparen();

  @Nullable PsiElement getType_();

  @Nullable GoType getType();

  default @NotNull PsiElement getLparen() { return com.selradex.psi.impl.GoPsiImplUtil.findChildByType(this, com.selradex.GoTypes.LPAREN); }
}
