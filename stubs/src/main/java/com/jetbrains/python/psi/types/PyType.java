package com.jetbrains.python.psi.types;

import com.intellij.psi.PsiElement;

/** Host stand-in: a Python type. */
public interface PyType {
  /** Where the type is declared (a class, a module), or null. */
  PsiElement getDeclarationElement();
}
