package com.selradex.psi;

import org.jetbrains.annotations.NotNull;

/** Go front end stand-in: GoParType, one kind of Go element (only the members the parts call). */
public interface GoParType extends GoType {
  @NotNull GoType getType();
}
