package com.selradex.psi;

import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoBuiltinArgumentList, one kind of Go element (only the members the parts call). */
public interface GoBuiltinArgumentList extends GoArgumentList {
  @Nullable GoType getType();
}
