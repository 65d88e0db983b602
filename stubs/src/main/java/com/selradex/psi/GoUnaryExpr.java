package com.selradex.psi;

import com.intellij.psi.PsiElement;
import com.selradex.GoTypes;
import com.selradex.psi.impl.GoPsiImplUtil;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoUnaryExpr, one kind of Go element (only the members the parts call). */
public interface GoUnaryExpr extends GoExpression {
  @Nullable GoExpression getExpression();

  @Nullable PsiElement getBitAnd();

  @Nullable PsiElement getMul();

  @Nullable PsiElement getNot();

  @Nullable PsiElement getArrow();

  @Nullable PsiElement getOperator();

  default @Nullable PsiElement getPlus() { return GoPsiImplUtil.findChildByType(this, GoTypes.PLUS); }

  default @Nullable PsiElement getMinus() { return GoPsiImplUtil.findChildByType(this, GoTypes.MINUS); }
}
