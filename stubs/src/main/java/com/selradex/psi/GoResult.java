package com.selradex.psi;

import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoResult, one kind of Go element (only the members the parts call). */
public interface GoResult extends GoCompositeElement {
  @Nullable GoType getType();
  /** The named or parenthesized results as parameters, or null for a single unnamed result type. */
  default @Nullable GoParameters getParameters() { return com.intellij.psi.util.PsiTreeUtil.getChildOfType(this, GoParameters.class); }
  /** Whether the result declares no types: empty parentheses "()". */
  default boolean isVoid() {
    GoParameters parameters = getParameters();
    return getType() == null && (parameters == null || parameters.getParameterDeclarationList().isEmpty());
  }
}
