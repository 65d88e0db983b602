package com.selradex.psi;

import com.intellij.psi.util.PsiTreeUtil;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoConversionExpr, one kind of Go element (only the members the parts call). */
public interface GoConversionExpr extends GoBinaryExpr {
  @Nullable GoType getType();

  default @Nullable GoExpression getExpression() { return PsiTreeUtil.getChildOfType(this, GoExpression.class); }
}
