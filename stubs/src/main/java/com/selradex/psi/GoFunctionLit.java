package com.selradex.psi;

import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoFunctionLit, one kind of Go element (only the members the parts call). */
public interface GoFunctionLit extends GoExpression, GoSignatureOwner {
  @Nullable GoBlock getBlock();
}
