package com.intellij.codeInspection;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in: collects the problems an inspection reports on a file. */
public class ProblemsHolder {
  private final InspectionManager myManager;
  private final PsiFile myFile;
  private final boolean myOnTheFly;
  private final List<ProblemDescriptor> myProblems = new ArrayList<>();

  public ProblemsHolder(InspectionManager manager, PsiFile file, boolean onTheFly) {
    myManager = manager;
    myFile = file;
    myOnTheFly = onTheFly;
  }

  public void registerProblem(PsiElement element, String description, LocalQuickFix... fixes) {
    registerProblem(element, description, ProblemHighlightType.GENERIC_ERROR_OR_WARNING, fixes);
  }

  public void registerProblem(PsiElement element, String description, ProblemHighlightType highlightType, LocalQuickFix... fixes) {
    registerProblem(myManager.createProblemDescriptor(element, description, myOnTheFly, fixes, highlightType));
  }

  public void registerProblem(PsiElement element, String description, ProblemHighlightType highlightType, TextRange rangeInElement,
                              LocalQuickFix... fixes) {
    registerProblem(myManager.createProblemDescriptor(element, rangeInElement, description, highlightType, myOnTheFly, fixes));
  }

  public void registerProblem(PsiElement element, TextRange rangeInElement, String description, LocalQuickFix... fixes) {
    registerProblem(element, description, ProblemHighlightType.GENERIC_ERROR_OR_WARNING, rangeInElement, fixes);
  }

  public void registerProblem(ProblemDescriptor problemDescriptor) {
    myProblems.add(problemDescriptor);
  }

  public List<ProblemDescriptor> getResults() {
    return myProblems;
  }

  public boolean hasResults() {
    return !myProblems.isEmpty();
  }

  public int getResultCount() {
    return myProblems.size();
  }

  public InspectionManager getManager() {
    return myManager;
  }

  public PsiFile getFile() {
    return myFile;
  }

  public Project getProject() {
    return myManager.getProject();
  }

  public boolean isOnTheFly() {
    return myOnTheFly;
  }
}
