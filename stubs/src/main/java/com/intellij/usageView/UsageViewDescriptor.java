package com.intellij.usageView;

import com.intellij.psi.PsiElement;

/** Host stand-in: what a refactoring's preview shows: the elements it changes and the headings of its usages. */
public interface UsageViewDescriptor {
  PsiElement[] getElements();

  String getProcessedElementsHeader();

  String getCodeReferencesText(int usagesCount, int filesCount);
}
