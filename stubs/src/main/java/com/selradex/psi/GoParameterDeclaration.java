package com.selradex.psi;

import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoParameterDeclaration, one kind of Go element (only the members the parts call). */
public interface GoParameterDeclaration extends GoCompositeElement {
  @Nullable GoType getType();

  @NotNull List<GoParamDefinition> getParamDefinitionList();
}
