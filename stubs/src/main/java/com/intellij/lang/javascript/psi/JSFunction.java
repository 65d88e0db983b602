package com.intellij.lang.javascript.psi;

import com.intellij.psi.PsiElement;

/** Host stand-in (JavaScript front end, not rebuilt: no file has these elements here): a function. */
public interface JSFunction extends JSElement {
  /** The element of the declared return type, or null. */
  PsiElement getReturnTypeElement();
}
