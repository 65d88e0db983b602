package com.intellij.structuralsearch.impl.matcher.strategies;

import com.intellij.psi.PsiElement;

/** Host stand-in: which code a structural search looks at. */
public interface MatchingStrategy {
  /** Whether the search goes on into the element. */
  boolean continueMatching(PsiElement start);

  /** Whether the element is passed over when matched against a pattern element. */
  boolean shouldSkip(PsiElement element, PsiElement elementToMatchWith);
}
