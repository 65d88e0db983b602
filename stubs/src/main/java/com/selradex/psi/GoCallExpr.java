package com.selradex.psi;

import org.jetbrains.annotations.NotNull;

/** Go front end stand-in: GoCallExpr, one kind of Go element (only the members the parts call). */
public interface GoCallExpr extends GoCallLikeExpr {
  @NotNull GoExpression getExpression();

  @NotNull GoArgumentList getArgumentList();
}
