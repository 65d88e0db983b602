package com.intellij.ide.hierarchy;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

/** Host stand-in: a call hierarchy view: the callers of a function and its callees. */
public abstract class CallHierarchyBrowserBase extends HierarchyBrowserBaseEx {
  protected CallHierarchyBrowserBase(Project project, PsiElement method) {
    super(project, method);
  }

  public static String getCalleeType() {
    return "Callees of {0}";
  }

  public static String getCallerType() {
    return "Callers of {0}";
  }
}
