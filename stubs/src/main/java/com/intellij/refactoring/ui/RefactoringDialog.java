package com.intellij.refactoring.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.refactoring.BaseRefactoringProcessor;

/** Host stand-in: a dialog that sets up a refactoring and runs its processor. */
public abstract class RefactoringDialog extends DialogWrapper {
  private final Project myProject;

  protected RefactoringDialog(Project project, boolean canBeParent) {
    super(project, canBeParent);
    myProject = project;
  }

  public Project getProject() {
    return myProject;
  }

  protected void setRefactorButtonText(String text) {
    setOKButtonText(text);
  }

  protected boolean hasHelpAction() {
    return true;
  }

  protected boolean hasPreviewButton() {
    return true;
  }

  protected String getDimensionServiceKey() {
    return null;
  }

  /** Runs the processor and closes the dialog. */
  protected void invokeRefactoring(BaseRefactoringProcessor processor) {
    processor.run();
    close(DialogWrapper.OK_EXIT_CODE);
  }
}
