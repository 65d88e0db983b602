package com.selradex.psi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoSignature, one kind of Go element (only the members the parts call). */
public interface GoSignature extends GoCompositeElement {
  @Nullable GoTypeParameters getTypeParameters();

  @NotNull GoParameters getParameters();

  @Nullable GoResult getResult();

  @NotNull GoType getResultType();
}
