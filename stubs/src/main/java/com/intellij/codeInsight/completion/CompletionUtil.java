package com.intellij.codeInsight.completion;

import com.intellij.psi.PsiElement;

/** Host stand-in: completion helpers. The stand-in completes in the file itself, not in a copy. */
public final class CompletionUtil {
  private CompletionUtil() {
  }

  /** The element of the real file that a copy's element stands for; with no copy, the element itself. */
  public static <T extends PsiElement> T getOriginalOrSelf(T psi) {
    return psi;
  }
}
