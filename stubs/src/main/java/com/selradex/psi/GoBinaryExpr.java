package com.selradex.psi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoBinaryExpr, one kind of Go element (only the members the parts call). */
public interface GoBinaryExpr extends GoExpression {
  @NotNull GoExpression getLeft();

  @Nullable GoExpression getRight();
}
