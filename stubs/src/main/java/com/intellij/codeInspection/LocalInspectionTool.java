package com.intellij.codeInspection;

import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;

/** Host stand-in: an inspection that looks at one file at a time through a visitor. */
public abstract class LocalInspectionTool extends InspectionProfileEntry {
  public PsiElementVisitor buildVisitor(ProblemsHolder holder, boolean isOnTheFly) {
    return PsiElementVisitor.EMPTY_VISITOR;
  }

  public PsiElementVisitor buildVisitor(ProblemsHolder holder, boolean isOnTheFly, LocalInspectionToolSession session) {
    return buildVisitor(holder, isOnTheFly);
  }

  public boolean isAvailableForFile(PsiFile file) {
    return true;
  }

  public void inspectionStarted(LocalInspectionToolSession session, boolean isOnTheFly) {
  }

  public void inspectionFinished(LocalInspectionToolSession session, ProblemsHolder problemsHolder) {
  }
}
