package com.selradex.psi;

import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoResult, one kind of Go element (only the members the parts call). */
public interface GoResult extends GoCompositeElement {
  @Nullable GoType getType();
}
