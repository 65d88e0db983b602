package com.selradex.codeInsight.imports;

import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;

/**
 * Tidies the imports the user typed by hand before a build, so an unused one does not fail it.
 * Nothing in this build records such imports (the Go front end is a stand-in without import
 * resolution), so there is nothing to tidy.
 */
public final class GoManualImportDetector {
  private GoManualImportDetector() {
  }

  public static void optimizeUnusedManualImports(@NotNull Project project) {
  }
}
