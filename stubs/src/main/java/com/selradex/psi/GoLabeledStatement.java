package com.selradex.psi;

import com.intellij.psi.util.PsiTreeUtil;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoLabeledStatement, one kind of Go element (only the members the parts call). */
public interface GoLabeledStatement extends GoStatement {
  default @Nullable GoStatement getStatement() { return PsiTreeUtil.getChildOfType(this, GoStatement.class); }
  default @Nullable GoLabelDefinition getLabelDefinition() { return PsiTreeUtil.getChildOfType(this, GoLabelDefinition.class); }
}
