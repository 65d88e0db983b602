package com.intellij.lang.javascript.psi;

import com.intellij.psi.PsiElement;

/** Host stand-in (JavaScript front end, not rebuilt: no file has these elements here): an element with a declared type. */
public interface JSTypeDeclarationOwner extends JSElement {
  /** The element of the declared type, or null. */
  PsiElement getTypeElement();
}
