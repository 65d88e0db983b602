package com.intellij.usageView;

import com.intellij.psi.PsiElement;

/** Host stand-in: a preview of the given elements with plain headings. */
public class BaseUsageViewDescriptor implements UsageViewDescriptor {
  private final PsiElement[] myElements;

  public BaseUsageViewDescriptor(PsiElement... elements) {
    myElements = elements;
  }

  @Override
  public PsiElement[] getElements() {
    return myElements;
  }

  @Override
  public String getProcessedElementsHeader() {
    return "Elements to be refactored";
  }

  @Override
  public String getCodeReferencesText(int usagesCount, int filesCount) {
    return "References to be changed: " + usagesCount + " in " + filesCount + " file(s)";
  }
}
