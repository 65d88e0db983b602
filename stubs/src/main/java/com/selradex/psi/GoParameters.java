package com.selradex.psi;

import java.util.List;
import org.jetbrains.annotations.NotNull;

/** Go front end stand-in: GoParameters, one kind of Go element (only the members the parts call). */
public interface GoParameters extends GoCompositeElement {
  @NotNull List<GoParamDefinition> getDefinitionList();

  @NotNull List<GoParameterDeclaration> getParameterDeclarationList();

  default int getParameterCount() { return getDefinitionList().size(); }

  default boolean isVariadic() { return getText().contains("..."); }
}
