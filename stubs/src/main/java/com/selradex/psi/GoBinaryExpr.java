package com.selradex.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoBinaryExpr, one kind of Go element (only the members the parts call). */
public interface GoBinaryExpr extends GoExpression {
  @NotNull GoExpression getLeft();

  @Nullable GoExpression getRight();

  @Nullable PsiElement getOperator();

  default @NotNull List<GoExpression> getExpressionList() { return PsiTreeUtil.getChildrenOfTypeAsList(this, GoExpression.class); }
}
