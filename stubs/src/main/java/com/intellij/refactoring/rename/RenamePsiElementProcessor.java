package com.intellij.refactoring.rename;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;
import com.intellij.refactoring.listeners.RefactoringElementListener;
import com.intellij.usageView.UsageInfo;

/** Host stand-in: renames the elements it can process; by default it gives a named element the new name. */
public abstract class RenamePsiElementProcessor {
  public abstract boolean canProcessElement(PsiElement element);

  public void renameElement(PsiElement element, String newName, UsageInfo[] usages, RefactoringElementListener listener) {
    if (element instanceof PsiNamedElement named) named.setName(newName);
    if (listener != null) listener.elementRenamed(element);
  }
}
