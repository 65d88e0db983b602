package com.selradex.psi;

import com.intellij.psi.ResolveState;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoTypeOwner, one kind of Go element (only the members the parts call). */
public interface GoTypeOwner extends GoCompositeElement {
  @Nullable GoType getGoType(@Nullable ResolveState context);

  @Nullable GoType getGoUnderlyingType(@Nullable ResolveState context);
}
