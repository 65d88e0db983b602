package com.intellij.dupLocator.util;

import com.intellij.psi.PsiElement;

/** Host stand-in: accepts or rejects elements of a tree. */
@FunctionalInterface
public interface NodeFilter {
  boolean accepts(PsiElement element);
}
