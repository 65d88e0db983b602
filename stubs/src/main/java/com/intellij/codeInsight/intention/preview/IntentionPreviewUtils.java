package com.intellij.codeInsight.intention.preview;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

/** Host stand-in: previews of actions. The stand-in makes no preview copies, so nothing is a preview element. */
public final class IntentionPreviewUtils {
  private IntentionPreviewUtils() {
  }

  public static boolean isIntentionPreviewActive() {
    return false;
  }

  public static boolean isPreviewElement(PsiElement element) {
    return false;
  }

  public static PsiFile obtainCopyForPreview(PsiFile file) {
    return file;
  }
}
