package com.selradex.psi.impl;

import com.intellij.psi.PsiElement;

/** Go front end stand-in: what a reference resolved to. */
public class GoResolveResult {
  private final PsiElement myElement;

  public GoResolveResult(PsiElement element) {
    myElement = element;
  }

  public PsiElement getElement() {
    return myElement;
  }

  /** The type arguments the target is instantiated with; the stand-in makes no instantiations. */
  public com.selradex.psi.impl.generics.GoSubstitution getTypeSubstitution() {
    return com.selradex.psi.impl.generics.GoSubstitution.EMPTY;
  }
}
