package com.intellij.codeInspection;

import com.intellij.openapi.project.Project;

/** Host stand-in: a fix for a problem. */
public interface QuickFix<D extends CommonProblemDescriptor> {
  QuickFix<?>[] EMPTY_ARRAY = new QuickFix[0];

  String getFamilyName();

  default String getName() {
    return getFamilyName();
  }

  void applyFix(Project project, D descriptor);
}
