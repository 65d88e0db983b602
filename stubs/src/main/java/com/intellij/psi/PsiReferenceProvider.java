package com.intellij.psi;

import com.intellij.util.ProcessingContext;

/** Host stand-in: gives the references of an element that a reference contributor registers it for. */
public abstract class PsiReferenceProvider {
  public abstract PsiReference[] getReferencesByElement(PsiElement element, ProcessingContext context);
}
