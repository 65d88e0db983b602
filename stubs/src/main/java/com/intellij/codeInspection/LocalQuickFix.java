package com.intellij.codeInspection;

import com.intellij.codeInsight.intention.FileModifier;

/** Host stand-in: a fix for a problem in a file. */
public interface LocalQuickFix extends QuickFix<ProblemDescriptor>, FileModifier {
  LocalQuickFix[] EMPTY_ARRAY = new LocalQuickFix[0];
}
