package com.selradex.psi;

/** Go front end stand-in: GoBuiltinCallExpr, one kind of Go element (only the members the parts call). */
public interface GoBuiltinCallExpr extends GoCallLikeExpr {
  boolean isTrulyBuiltin();
}
