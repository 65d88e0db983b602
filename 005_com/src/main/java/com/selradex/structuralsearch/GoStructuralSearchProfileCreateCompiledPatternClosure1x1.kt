package com.selradex.structuralsearch

import com.selradex.GoLanguage
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiWhiteSpace
import com.intellij.structuralsearch.impl.matcher.strategies.MatchingStrategy

/** The strategy of Go patterns: the search goes into Go code only, and passes over white space and comments. */
internal class GoStructuralSearchProfileCreateCompiledPatternClosure1x1 : MatchingStrategy {
  override fun continueMatching(start: PsiElement?): Boolean = start?.language == GoLanguage.INSTANCE

  override fun shouldSkip(element: PsiElement?, elementToMatchWith: PsiElement?): Boolean =
    element is PsiWhiteSpace || element is PsiComment
}
