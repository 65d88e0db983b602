package com.selradex.psi;

import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoArrayOrSliceType, one kind of Go element (only the members the parts call). */
public interface GoArrayOrSliceType extends GoType {
  @Nullable GoType getType();

  @Nullable GoExpression getExpression();

  boolean isArray();

  default int getLength() { return -1; }
}
