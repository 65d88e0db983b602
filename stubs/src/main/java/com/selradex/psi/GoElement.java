package com.selradex.psi;

import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoElement, one kind of Go element (only the members the parts call). */
public interface GoElement extends GoCompositeElement {
  @Nullable GoKey getKey();
  default @Nullable GoValue getValue() { return com.intellij.psi.util.PsiTreeUtil.getChildOfType(this, GoValue.class); }
}
