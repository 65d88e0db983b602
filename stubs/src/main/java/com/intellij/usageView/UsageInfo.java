package com.intellij.usageView;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

/** Host stand-in: one place that a refactoring found and will change. */
public class UsageInfo {
  public static final UsageInfo[] EMPTY_ARRAY = new UsageInfo[0];

  private final PsiElement myElement;

  public UsageInfo(PsiElement element) {
    myElement = element;
  }

  public UsageInfo(com.intellij.psi.PsiReference reference) {
    this(reference.getElement());
  }

  public PsiElement getElement() {
    return myElement;
  }

  public PsiFile getFile() {
    return myElement == null ? null : myElement.getContainingFile();
  }

  public boolean isValid() {
    return myElement != null && myElement.isValid();
  }
}
