package com.selradex.psi;

import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoMapType, one kind of Go element (only the members the parts call). */
public interface GoMapType extends GoType {
  @Nullable GoType getKeyType();

  @Nullable GoType getValueType();
}
