package com.intellij.refactoring.changeSignature;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Ref;
import com.intellij.psi.PsiElement;
import com.intellij.refactoring.BaseRefactoringProcessor;
import com.intellij.refactoring.ConflictsDialogBase;
import com.intellij.usageView.UsageInfo;
import com.intellij.util.containers.MultiMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Host stand-in: the change-signature refactoring. The usages and conflicts come from the languages' usage processors
 * (refactoring.changeSignatureUsageProcessor); the change rewrites the usages that need the old method first, then
 * the method, then the other usages.
 */
public abstract class ChangeSignatureProcessorBase extends BaseRefactoringProcessor {
  protected final ChangeInfo myChangeInfo;

  protected ChangeSignatureProcessorBase(Project project, ChangeInfo changeInfo) {
    super(project);
    myChangeInfo = changeInfo;
  }

  public ChangeInfo getChangeInfo() {
    return myChangeInfo;
  }

  @Override
  protected UsageInfo[] findUsages() {
    List<UsageInfo> usages = new ArrayList<>();
    for (ChangeSignatureUsageProcessor processor : ChangeSignatureUsageProcessor.EP_NAME.getExtensionList()) {
      usages.addAll(Arrays.asList(processor.findUsages(myChangeInfo)));
    }
    return usages.toArray(UsageInfo.EMPTY_ARRAY);
  }

  /** Adds the conflicts that the usage processors find. */
  protected static void collectConflictsFromExtensions(Ref<UsageInfo[]> refUsages, MultiMap<PsiElement, String> conflictDescriptions,
                                                       ChangeInfo changeInfo) {
    for (ChangeSignatureUsageProcessor processor : ChangeSignatureUsageProcessor.EP_NAME.getExtensionList()) {
      conflictDescriptions.putAllValues(processor.findConflicts(changeInfo, refUsages));
    }
  }

  /** The dialog that tells the conflicts and asks whether to go on. */
  protected ConflictsDialogBase prepareConflictsDialog(MultiMap<PsiElement, String> conflicts, UsageInfo[] usages) {
    return new ConflictsDialogBase() {
      private boolean myShowConflicts;

      @Override
      public boolean showAndGet() {
        String answer = host.Host.ask("Problems detected: " + String.join("; ", conflicts.values()) + ". Continue?", "Cancel");
        myShowConflicts = "Show Conflicts in View".equalsIgnoreCase(answer);
        return "Continue".equalsIgnoreCase(answer) || "OK".equalsIgnoreCase(answer);
      }

      @Override
      public boolean isShowConflicts() {
        return myShowConflicts;
      }
    };
  }

  @Override
  protected void performRefactoring(UsageInfo[] usages) {
    List<ChangeSignatureUsageProcessor> processors = ChangeSignatureUsageProcessor.EP_NAME.getExtensionList();
    for (UsageInfo usage : usages) {
      for (ChangeSignatureUsageProcessor processor : processors) {
        if (processor.processUsage(myChangeInfo, usage, true, usages)) break;
      }
    }
    for (ChangeSignatureUsageProcessor processor : processors) {
      if (processor.processPrimaryMethod(myChangeInfo)) break;
    }
    for (UsageInfo usage : usages) {
      for (ChangeSignatureUsageProcessor processor : processors) {
        if (processor.processUsage(myChangeInfo, usage, false, usages)) break;
      }
    }
  }

  @Override
  protected String getCommandName() {
    PsiElement method = myChangeInfo.getMethod();
    String name = method instanceof com.intellij.psi.PsiNamedElement named ? named.getName() : String.valueOf(method);
    return "Changing signature of " + name;
  }
}
