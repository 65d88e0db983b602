package com.selradex.psi.impl;

import com.intellij.psi.PsiElement;
import com.selradex.psi.GoType;

/** Go front end stand-in: an element found through a type, with the type whose instantiation it comes from. */
public record GoElementWithSubst<T extends PsiElement>(T element, GoType substitutionSource) {
  public T getElement() {
    return element;
  }

  public GoType getSubstitutionSource() {
    return substitutionSource;
  }
}
