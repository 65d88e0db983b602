package com.selradex.psi;

import com.intellij.psi.PsiElement;

/** Go front end stand-in: GoCompositeElement, one kind of Go element (only the members the parts call). */
public interface GoCompositeElement extends PsiElement {
  @Override GoFile getContainingFile();
}
