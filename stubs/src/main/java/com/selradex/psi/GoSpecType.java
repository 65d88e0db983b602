package com.selradex.psi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoSpecType, one kind of Go element (only the members the parts call). */
public interface GoSpecType extends GoType {
  @NotNull GoType getType();
  default @org.jetbrains.annotations.Nullable GoTypeParameters getTypeParameters() { return com.intellij.psi.util.PsiTreeUtil.getChildOfType(this, GoTypeParameters.class); }
}
