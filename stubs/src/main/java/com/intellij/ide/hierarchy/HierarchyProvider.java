package com.intellij.ide.hierarchy;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.psi.PsiElement;

/** Host stand-in: a language's hierarchy: the element it starts from, and the view it shows. */
public interface HierarchyProvider {
  PsiElement getTarget(DataContext dataContext);

  HierarchyBrowser createHierarchyBrowser(PsiElement target);

  void browserActivated(HierarchyBrowser hierarchyBrowser);
}
