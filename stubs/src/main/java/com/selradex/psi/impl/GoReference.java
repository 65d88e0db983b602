package com.selradex.psi.impl;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.selradex.psi.GoResolvable;

/** Go front end stand-in: the reference of a resolvable Go element to what its name resolves to. */
public class GoReference implements PsiReference {
  private final GoResolvable myElement;

  protected GoReference(GoResolvable element) {
    myElement = element;
  }

  public static GoReference create(GoResolvable element) {
    return new GoReference(element);
  }

  @Override
  public PsiElement getElement() {
    return myElement;
  }

  @Override
  public TextRange getRangeInElement() {
    return TextRange.from(0, myElement.getTextLength());
  }

  @Override
  public PsiElement resolve() {
    return myElement.resolve();
  }

  @Override
  public String getCanonicalText() {
    return myElement.getText();
  }

  @Override
  public PsiElement handleElementRename(String newElementName) {
    throw new UnsupportedOperationException("renaming is not part of the Go front end stand-in");
  }

  @Override
  public PsiElement bindToElement(PsiElement element) {
    throw new UnsupportedOperationException("binding is not part of the Go front end stand-in");
  }

  @Override
  public boolean isReferenceTo(PsiElement element) {
    return element != null && element.equals(resolve());
  }
}
