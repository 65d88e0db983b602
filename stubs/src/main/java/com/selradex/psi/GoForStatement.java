package com.selradex.psi;

import com.intellij.psi.util.PsiTreeUtil;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoForStatement, one kind of Go element (only the members the parts call). */
public interface GoForStatement extends GoStatement {
  default @Nullable GoForClause getForClause() { return PsiTreeUtil.getChildOfType(this, GoForClause.class); }

  default @Nullable GoRangeClause getRangeClause() { return PsiTreeUtil.getChildOfType(this, GoRangeClause.class); }

  default @Nullable GoExpression getExpression() { return PsiTreeUtil.getChildOfType(this, GoExpression.class); }

  default @Nullable GoBlock getBlock() { return PsiTreeUtil.getChildOfType(this, GoBlock.class); }
}
