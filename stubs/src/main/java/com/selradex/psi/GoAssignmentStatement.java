package com.selradex.psi;

import com.intellij.psi.util.PsiTreeUtil;
import org.jetbrains.annotations.NotNull;

import java.util.List;

/** Go front end stand-in: GoAssignmentStatement, one kind of Go element (only the members the parts call). */
public interface GoAssignmentStatement extends GoSimpleStatement {
  /** The expressions right of the assignment operator. */
  default @NotNull List<GoExpression> getExpressionList() { return PsiTreeUtil.getChildrenOfTypeAsList(this, GoExpression.class); }
}
