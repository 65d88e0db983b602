package com.selradex.refactor.move;

import com.intellij.psi.PsiElement;
import com.intellij.usageView.UsageInfo;

import org.jetbrains.annotations.NotNull;

/** A reference to a moved declaration from outside the moved code: it is requalified for the target package. */
public class GoMoveUsageInfo extends UsageInfo {
  public GoMoveUsageInfo(@NotNull PsiElement element) {
    super(element);
  }
}
