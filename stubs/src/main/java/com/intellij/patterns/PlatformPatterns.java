package com.intellij.patterns;

import java.util.List;

/** Host stand-in: where patterns start. */
public final class PlatformPatterns {
  private PlatformPatterns() {
  }

  /** Any PSI element. */
  public static PsiElementPattern psiElement() {
    return new PsiElementPattern(List.of());
  }
}
