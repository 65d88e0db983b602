package com.selradex.psi;

import com.intellij.psi.PsiElement;
import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoVarOrConstSpec, one kind of Go element (only the members the parts call). */
public interface GoVarOrConstSpec<T extends GoVarOrConstDefinition> extends GoCompositeElement {
  @NotNull List<GoExpression> getExpressionList();

  @Nullable GoType getType();

  @Nullable PsiElement getAssign();

  @NotNull List<T> getDefinitionList();
}
