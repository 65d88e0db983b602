package com.selradex.psi;

import org.jetbrains.annotations.NotNull;

/** Go front end stand-in: GoBuiltinCallExpr, one kind of Go element (only the members the parts call). */
public interface GoBuiltinCallExpr extends GoCallLikeExpr {
  boolean isTrulyBuiltin();

  @NotNull GoReferenceExpression getExpression();

  @NotNull GoBuiltinArgumentList getBuiltinArgumentList();
}
