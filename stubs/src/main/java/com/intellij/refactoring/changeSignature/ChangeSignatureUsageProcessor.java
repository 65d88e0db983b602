package com.intellij.refactoring.changeSignature;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.util.Ref;
import com.intellij.psi.PsiElement;
import com.intellij.usageView.UsageInfo;
import com.intellij.util.containers.MultiMap;

/**
 * Host stand-in: a language's part of the change-signature refactoring (refactoring.changeSignatureUsageProcessor):
 * finds the usages of a change, its conflicts, and rewrites the usages and the method.
 */
public interface ChangeSignatureUsageProcessor {
  ExtensionPointName<ChangeSignatureUsageProcessor> EP_NAME =
    new ExtensionPointName<>("com.intellij.refactoring.changeSignatureUsageProcessor");

  UsageInfo[] findUsages(ChangeInfo info);

  MultiMap<PsiElement, String> findConflicts(ChangeInfo info, Ref<UsageInfo[]> refUsages);

  /** Rewrites one usage; false when the usage is not this processor's. */
  boolean processUsage(ChangeInfo changeInfo, UsageInfo usageInfo, boolean beforeMethodChange, UsageInfo[] usages);

  /** Rewrites the method itself; false when the method is not this processor's. */
  boolean processPrimaryMethod(ChangeInfo changeInfo);
}
