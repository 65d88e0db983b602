package com.selradex.psi;

import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoCompositeLit, one kind of Go element (only the members the parts call). */
public interface GoCompositeLit extends GoExpression {
  @Nullable GoType getType();

  @Nullable GoLiteralValue getLiteralValue();

  @Nullable GoTypeReferenceExpression getTypeReferenceExpression();
}
