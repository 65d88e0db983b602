package com.intellij.codeInsight.daemon.impl;

import com.intellij.psi.PsiFile;

/** Host stand-in: lets a language have the parents of a changed element highlighted again (extension point highlightRangeExtension). */
public interface HighlightRangeExtension {
  boolean isForceHighlightParents(PsiFile file);
}
