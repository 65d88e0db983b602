package com.intellij.psi.search;

import com.intellij.psi.PsiElement;

/** Host stand-in: handles one element; false stops the walk. */
@FunctionalInterface
public interface PsiElementProcessor<T extends PsiElement> {
  boolean execute(T element);
}
