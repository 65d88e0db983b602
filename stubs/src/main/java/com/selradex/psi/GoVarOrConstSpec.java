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
  /** Deletes one name of the spec with the comma after (or before) it; the last name takes the spec with it. */
  default void deleteDefinition(GoVarOrConstDefinition definition) {
    if (getDefinitionList().size() <= 1) {
      if (getParent() instanceof GoVarOrConstDeclaration<?> declaration) declaration.deleteSpec(this);
      else delete();
      return;
    }
    PsiElement comma = com.intellij.psi.util.PsiTreeUtil.skipWhitespacesForward(definition);
    if (comma == null || !",".equals(comma.getText())) comma = com.intellij.psi.util.PsiTreeUtil.skipWhitespacesBackward(definition);
    if (comma != null && ",".equals(comma.getText())) comma.delete();
    definition.delete();
  }
}
