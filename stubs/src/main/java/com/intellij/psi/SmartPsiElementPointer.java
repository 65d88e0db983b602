package com.intellij.psi;

import com.intellij.openapi.project.Project;

/** Host stand-in: a reference to a syntax tree element that may outlive it; null once the element is gone. */
public interface SmartPsiElementPointer<E extends PsiElement> {
  E getElement();

  Project getProject();
}
