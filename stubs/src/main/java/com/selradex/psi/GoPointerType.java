package com.selradex.psi;

import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoPointerType, one kind of Go element (only the members the parts call). */
public interface GoPointerType extends GoType {
  @Nullable GoType getType();
}
