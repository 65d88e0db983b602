package com.selradex.util;

// Interim copy for the training and terminal scope: the members of util/GoUtil.java (Go project and run scope, not in the
// build yet) that the lessons and the terminal spec call. Delete this file when that class is built (fileToIgnore is not
// in util/GoUtil.java and moves there).

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoUtil {
  private GoUtil() {
  }

  /** The module the element's file belongs to. */
  public static @Nullable Module module(@Nullable PsiElement element) {
    return element == null ? null : ModuleUtilCore.findModuleForPsiElement(element);
  }

  /** Whether the go command ignores a file of this name: names that begin with "." or "_". */
  public static boolean fileToIgnore(@NotNull String fileName) {
    return fileName.startsWith(".") || fileName.startsWith("_");
  }
}
