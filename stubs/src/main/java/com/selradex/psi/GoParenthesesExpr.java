package com.selradex.psi;

import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoParenthesesExpr, one kind of Go element (only the members the parts call). */
public interface GoParenthesesExpr extends GoExpression {
  @Nullable GoExpression getExpression();
}
