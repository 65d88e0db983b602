package com.intellij.codeInspection.ex;

import com.intellij.codeInspection.ui.InspectionResultsView;
import com.intellij.openapi.project.Project;

/** Host stand-in: one run of the inspections over a scope, shown in a results view. */
public class GlobalInspectionContextImpl {
  private final Project myProject;
  private InspectionResultsView myView;

  public GlobalInspectionContextImpl(Project project) {
    myProject = project;
  }

  public Project getProject() {
    return myProject;
  }

  public InspectionResultsView getView() {
    return myView;
  }

  public void setView(InspectionResultsView view) {
    myView = view;
  }
}
