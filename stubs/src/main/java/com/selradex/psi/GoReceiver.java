package com.selradex.psi;

import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoReceiver, one kind of Go element (only the members the parts call). */
public interface GoReceiver extends GoNamedElement {
  @Nullable GoType getType();
}
