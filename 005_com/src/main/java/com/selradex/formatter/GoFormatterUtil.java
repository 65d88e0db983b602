package com.selradex.formatter;

import com.intellij.psi.PsiElement;
import com.intellij.psi.codeStyle.CodeStyleManager;

import org.jetbrains.annotations.NotNull;

/** Formats Go code that refactorings have changed. */
public final class GoFormatterUtil {
  private GoFormatterUtil() {
  }

  /** Reformats the element by the project's code style and returns the element that stands in its place. */
  public static @NotNull PsiElement reformat(@NotNull PsiElement element) {
    return CodeStyleManager.getInstance(element.getProject()).reformat(element);
  }
}
