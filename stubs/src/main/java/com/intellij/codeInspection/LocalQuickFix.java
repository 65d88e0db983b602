package com.intellij.codeInspection;

import com.intellij.codeInsight.intention.FileModifier;

/** Host stand-in: a fix for a problem in a file. */
public interface LocalQuickFix extends QuickFix<ProblemDescriptor>, FileModifier {
  LocalQuickFix[] EMPTY_ARRAY = new LocalQuickFix[0];

  /** What the fix would change, for the preview; by default it is computed by running the fix on a copy. */
  default com.intellij.codeInsight.intention.preview.IntentionPreviewInfo generatePreview(com.intellij.openapi.project.Project project,
                                                                                          ProblemDescriptor previewDescriptor) {
    return com.intellij.codeInsight.intention.preview.IntentionPreviewInfo.DIFF;
  }
}
