package com.selradex.psi;

import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoParameters, one kind of Go element (only the members the parts call). */
public interface GoParameters extends GoCompositeElement {
  @NotNull List<GoParamDefinition> getDefinitionList();

  @NotNull List<GoParameterDeclaration> getParameterDeclarationList();

  default int getParameterCount() { return getDefinitionList().size(); }

  default boolean isVariadic() { return getText().contains("..."); }

  /** The type of the parameter of the given index, counting each name of a declaration `a, b int`. */
  default @Nullable GoType getTypeByIndex(int index) {
    int seen = 0;
    for (GoParameterDeclaration declaration : getParameterDeclarationList()) {
      int count = Math.max(1, declaration.getParamDefinitionList().size());
      if (index < seen + count) return declaration.getType();
      seen += count;
    }
    return null;
  }
}
