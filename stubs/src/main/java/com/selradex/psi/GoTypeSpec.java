package com.selradex.psi;

import org.jetbrains.annotations.NotNull;

/** Go front end stand-in: GoTypeSpec, one kind of Go element (only the members the parts call). */
public interface GoTypeSpec extends GoNamedElement {
  @NotNull GoSpecType getSpecType();

  boolean isTypeAlias();
}
