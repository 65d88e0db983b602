package com.selradex.psi;

import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoElseStatement, one kind of Go element (only the members the parts call). */
public interface GoElseStatement extends GoStatement {
  @Nullable GoBlock getBlock();

  @Nullable GoIfStatement getIfStatement();
}
