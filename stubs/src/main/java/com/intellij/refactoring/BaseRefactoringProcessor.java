package com.intellij.refactoring;

import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.project.Project;
import com.intellij.usageView.UsageInfo;
import com.intellij.usageView.UsageViewDescriptor;

/**
 * Host stand-in: a refactoring in steps: find the usages, then change the code as one command. The stand-in shows
 * no preview: run() goes straight from the usages to the change.
 */
public abstract class BaseRefactoringProcessor implements Runnable {
  protected final Project myProject;

  protected BaseRefactoringProcessor(Project project) {
    myProject = project;
  }

  protected abstract UsageViewDescriptor createUsageViewDescriptor(UsageInfo[] usages);

  protected abstract UsageInfo[] findUsages();

  protected abstract void performRefactoring(UsageInfo[] usages);

  protected abstract String getCommandName();

  /** Whether the refactoring may go on with the usages found (it may drop some); the default takes them all. */
  protected boolean preprocessUsages(com.intellij.openapi.util.Ref<UsageInfo[]> refUsages) {
    return true;
  }

  @Override
  public void run() {
    com.intellij.openapi.util.Ref<UsageInfo[]> usages = new com.intellij.openapi.util.Ref<>(findUsages());
    if (!preprocessUsages(usages)) return;
    WriteCommandAction.runWriteCommandAction(myProject, getCommandName(), null, () -> performRefactoring(usages.get()));
  }
}
