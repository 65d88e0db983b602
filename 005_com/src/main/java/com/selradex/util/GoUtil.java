package com.selradex.util;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

/** Helpers of the Go tools. */
public final class GoUtil {
  private GoUtil() {
  }

  /** The module the element's file belongs to. */
  public static @Nullable Module module(@Nullable PsiElement element) {
    return element == null ? null : ModuleUtilCore.findModuleForPsiElement(element);
  }
}
