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

  /** Tells the conflicts and asks whether to go on; true when there are none or the answer is to continue. */
  protected boolean showConflicts(com.intellij.util.containers.MultiMap<com.intellij.psi.PsiElement, String> conflicts, UsageInfo[] usages) {
    if (conflicts.isEmpty()) return true;
    String answer = host.Host.ask("Problems detected: " + String.join("; ", conflicts.values()) + ". Continue?", "Cancel");
    return "Continue".equalsIgnoreCase(answer) || "OK".equalsIgnoreCase(answer);
  }

  /** Marks the usages' preparation as done; the stand-in keeps no state for it. */
  protected void prepareSuccessful() {
  }

  /** Host stand-in: a refactoring's conflicts met in a test, which tests see as an exception unless they ignore them. */
  public static class ConflictsInTestsException extends RuntimeException {
    public ConflictsInTestsException(java.util.Collection<? extends String> messages) {
      super(String.join("\n", messages));
    }

    /** Whether the running test lets refactorings go on despite their conflicts; the stand-in's tests never do. */
    public static boolean isTestIgnore() {
      return false;
    }
  }
}
