package com.intellij.psi.scope;

import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiElement;
import com.intellij.psi.ResolveState;

/** Host stand-in: receives the declarations found while resolving a name; false stops the walk. */
public interface PsiScopeProcessor {
  boolean execute(PsiElement element, ResolveState state);

  default <T> T getHint(Key<T> hintKey) {
    return null;
  }
}
