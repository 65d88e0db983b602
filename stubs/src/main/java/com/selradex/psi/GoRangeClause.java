package com.selradex.psi;

import com.intellij.psi.util.PsiTreeUtil;
import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoRangeClause, one kind of Go element (only the members the parts call). */
public interface GoRangeClause extends GoCompositeElement {
  default @NotNull List<GoVarDefinition> getVarDefinitionList() { return PsiTreeUtil.getChildrenOfTypeAsList(this, GoVarDefinition.class); }

  default @NotNull List<GoExpression> getExpressionList() { return PsiTreeUtil.getChildrenOfTypeAsList(this, GoExpression.class); }

  default @Nullable GoExpression getRangeExpression() { List<GoExpression> list = getExpressionList(); return list.isEmpty() ? null : list.get(list.size() - 1); }
}
