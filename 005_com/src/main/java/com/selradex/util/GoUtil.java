package com.selradex.util;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

/** Helpers of the Go tools. */
public final class GoUtil {
  private GoUtil() {
  }

  /** Whether a file sees the declarations of another without importing it: both lie in one folder. */
  public static boolean isDirectlyAccessible(@Nullable com.intellij.psi.PsiFile file, @Nullable com.intellij.psi.PsiFile other) {
    if (file == null || other == null) return false;
    var a = file.getOriginalFile().getVirtualFile();
    var b = other.getOriginalFile().getVirtualFile();
    return a != null && b != null && java.util.Objects.equals(a.getParent(), b.getParent());
  }

  /** The module the element's file belongs to. */
  public static @Nullable Module module(@Nullable PsiElement element) {
    return element == null ? null : ModuleUtilCore.findModuleForPsiElement(element);
  }
}
