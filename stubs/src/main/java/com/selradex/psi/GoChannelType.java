package com.selradex.psi;

import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoChannelType, one kind of Go element (only the members the parts call). */
public interface GoChannelType extends GoType {
  @Nullable GoType getType();

  @Nullable String getDirection();
}
