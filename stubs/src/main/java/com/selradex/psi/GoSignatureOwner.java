package com.selradex.psi;

import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoSignatureOwner, one kind of Go element (only the members the parts call). */
public interface GoSignatureOwner extends GoCompositeElement {
  @Nullable GoSignature getSignature();
  /** The type of the result; null without a signature. */
  default @Nullable GoType getResultType() {
    GoSignature signature = getSignature();
    return signature != null ? signature.getResultType() : null;
  }
}
