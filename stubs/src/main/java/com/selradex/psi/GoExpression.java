package com.selradex.psi;

import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.util.Value;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoExpression, one kind of Go element (only the members the parts call). */
public interface GoExpression extends GoTypeOwner {
  default @Nullable GoExpression unwrapParentheses() { return GoPsiImplUtil.unwrapParentheses(this); }

  default boolean isConstant() { return this instanceof GoLiteral || this instanceof GoStringLiteral; }

  default @Nullable Value<?> getValue() { return null; }
}
