package com.selradex.psi;

import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoParameterDeclaration, one kind of Go element (only the members the parts call). */
public interface GoParameterDeclaration extends GoCompositeElement {
  @Nullable GoType getType();

  @NotNull List<GoParamDefinition> getParamDefinitionList();

  /** The `...` of a variadic parameter, or null. */
  default @Nullable com.intellij.psi.PsiElement getTripleDot() { return com.selradex.psi.impl.GoPsiImplUtil.findChildByType(this, com.selradex.GoTypes.TRIPLE_DOT); }
}
