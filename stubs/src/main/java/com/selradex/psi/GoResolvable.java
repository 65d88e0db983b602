package com.selradex.psi;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoResolvable, one kind of Go element (only the members the parts call). */
public interface GoResolvable extends GoCompositeElement {
  @Nullable PsiElement resolve();

  /** What the element resolves to in the given resolve state; the stand-in resolves without a state. */
  default @Nullable PsiElement resolve(@Nullable com.intellij.psi.ResolveState state) {
    return resolve();
  }
}
