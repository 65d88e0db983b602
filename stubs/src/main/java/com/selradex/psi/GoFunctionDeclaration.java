package com.selradex.psi;

import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoFunctionDeclaration, one kind of Go element (only the members the parts call). */
public interface GoFunctionDeclaration extends GoFunctionOrMethodDeclaration {
  @Nullable String getExampleCode();

  @Nullable String getExampleOutput();

  boolean isNewLike();
}
