package com.selradex.psi;

import com.intellij.psi.util.PsiTreeUtil;
import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoForClause, one kind of Go element (only the members the parts call). */
public interface GoForClause extends GoCompositeElement {
  default @Nullable GoExpression getExpression() { return PsiTreeUtil.getChildOfType(this, GoExpression.class); }

  default @NotNull List<GoSimpleStatement> getSimpleStatementList() { return PsiTreeUtil.getChildrenOfTypeAsList(this, GoSimpleStatement.class); }

  default @Nullable GoSimpleStatement getInitStatement() { List<GoSimpleStatement> list = getSimpleStatementList(); return list.isEmpty() ? null : list.get(0); }

  default @Nullable GoSimpleStatement getPostStatement() { List<GoSimpleStatement> list = getSimpleStatementList(); return list.size() < 2 ? null : list.get(list.size() - 1); }
}
