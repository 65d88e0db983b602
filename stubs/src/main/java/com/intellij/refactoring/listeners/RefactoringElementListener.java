package com.intellij.refactoring.listeners;

import com.intellij.psi.PsiElement;

/** Host stand-in: hears that a refactoring moved or renamed an element. */
public interface RefactoringElementListener {
  void elementMoved(PsiElement newElement);

  void elementRenamed(PsiElement newElement);
}
