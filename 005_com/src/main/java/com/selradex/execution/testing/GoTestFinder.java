package com.selradex.execution.testing;

import com.selradex.psi.GoFile;
import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.Nullable;

/** Finds Go tests: a Go test file is a Go file whose name ends in _test.go. */
public final class GoTestFinder {
  private GoTestFinder() {
  }

  public static boolean isTestFile(@Nullable PsiFile file) {
    return file instanceof GoFile && file.getName().endsWith("_test.go");
  }
}
