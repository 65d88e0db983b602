package com.selradex.execution.testing;

import com.selradex.psi.GoFile;
import com.selradex.psi.GoFunctionDeclaration;
import com.selradex.psi.GoFunctionOrMethodDeclaration;
import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.Nullable;

/** Finds Go tests: a Go test file is a Go file whose name ends in _test.go. */
public final class GoTestFinder {
  private GoTestFinder() {
  }

  public static boolean isTestFile(@Nullable PsiFile file) {
    return file instanceof GoFile && file.getName().endsWith("_test.go");
  }

  /**
   * Whether the declaration is a function that go test runs: Test, Benchmark, Example or Fuzz, alone or followed by a
   * character that is not a lower-case letter.
   */
  public static boolean isTestFunction(@Nullable GoFunctionOrMethodDeclaration function) {
    String name = function instanceof GoFunctionDeclaration ? function.getName() : null;
    if (name == null) return false;
    for (String prefix : new String[]{"Test", "Benchmark", "Example", "Fuzz"}) {
      if (name.startsWith(prefix) && (name.length() == prefix.length() || !Character.isLowerCase(name.charAt(prefix.length())))) return true;
    }
    return false;
  }
}
