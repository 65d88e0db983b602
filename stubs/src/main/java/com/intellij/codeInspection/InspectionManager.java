package com.intellij.codeInspection;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

/** Host stand-in: makes problem descriptors. */
public class InspectionManager {
  private final Project myProject;

  public InspectionManager(Project project) {
    myProject = project;
  }

  public static InspectionManager getInstance(Project project) {
    return new InspectionManager(project);
  }

  public Project getProject() {
    return myProject;
  }

  public ProblemDescriptor createProblemDescriptor(PsiElement element, String description, boolean onTheFly, LocalQuickFix[] fixes,
                                                   ProblemHighlightType highlightType) {
    return new ProblemDescriptorBase(element, element, description, fixes, highlightType, false, null);
  }

  public ProblemDescriptor createProblemDescriptor(PsiElement element, TextRange rangeInElement, String description,
                                                   ProblemHighlightType highlightType, boolean onTheFly, LocalQuickFix... fixes) {
    return new ProblemDescriptorBase(element, element, description, fixes, highlightType, false, rangeInElement);
  }

  public ProblemDescriptor createProblemDescriptor(PsiElement start, PsiElement end, String description,
                                                   ProblemHighlightType highlightType, boolean onTheFly, LocalQuickFix... fixes) {
    return new ProblemDescriptorBase(start, end, description, fixes, highlightType, false, null);
  }
}
