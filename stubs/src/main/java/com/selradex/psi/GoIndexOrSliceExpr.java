package com.selradex.psi;

import com.intellij.openapi.util.Trinity;
import com.intellij.psi.util.PsiTreeUtil;
import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoIndexOrSliceExpr, one kind of Go element (only the members the parts call). */
public interface GoIndexOrSliceExpr extends GoExpression {
  default @Nullable GoExpression getExpression() { return PsiTreeUtil.getChildOfType(this, GoExpression.class); }

  default @NotNull List<GoExpression> getExpressionList() { return PsiTreeUtil.getChildrenOfTypeAsList(this, GoExpression.class); }

  @NotNull Trinity<GoExpression, GoExpression, GoExpression> getIndices();

  default @Nullable GoType getType() { return PsiTreeUtil.getChildOfType(this, GoType.class); }

  boolean isIndexExpression();
}
