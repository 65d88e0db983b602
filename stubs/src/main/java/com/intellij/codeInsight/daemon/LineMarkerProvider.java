package com.intellij.codeInsight.daemon;

import com.intellij.psi.PsiElement;

/** Host stand-in: makes the gutter marks of a language's elements (com.intellij.codeInsight.lineMarkerProvider). */
public interface LineMarkerProvider {
  LineMarkerInfo<?> getLineMarkerInfo(PsiElement element);
}
