package com.selradex.psi.impl;

import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiElement;

/** Go front end stand-in: the base of Go references, and the keys that carry a resolve's context. */
public final class GoReferenceBase {
  /** The element whose generic instantiation a resolve is made for. */
  public static final Key<PsiElement> SUBSTITUTION_CONTEXT = Key.create("GO_SUBSTITUTION_CONTEXT");
  /** Set when a resolve is asked for by the data-flow analysis. */
  public static final Key<Boolean> RESOLVE_FROM_DFA = Key.create("GO_RESOLVE_FROM_DFA");

  private GoReferenceBase() {
  }

  /** The element's substitution context if it has one, else the element itself. */
  public static PsiElement getSubstitutionContextOrSelf(PsiElement element) {
    PsiElement context = element == null ? null : element.getUserData(SUBSTITUTION_CONTEXT);
    return context != null ? context : element;
  }
}
