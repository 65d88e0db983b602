package com.intellij.psi.util;

import com.intellij.psi.PsiElement;

/** Host stand-in: visits elements one by one; false stops the walk. */
@FunctionalInterface
public interface PsiElementProcessor<T extends PsiElement> {
  boolean execute(T element);
}
