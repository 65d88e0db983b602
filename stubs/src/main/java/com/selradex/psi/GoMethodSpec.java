package com.selradex.psi;

import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoMethodSpec, one kind of Go element (only the members the parts call). */
public interface GoMethodSpec extends GoNamedSignatureOwner {
  default @Nullable GoSignature getSignature(@Nullable GoType substitutionSource) { return getSignature(); }
}
