package com.intellij.refactoring.util;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;

import host.Host;

/** Host stand-in: shows why a refactoring cannot run (as a hint; the stand-in shows it through Host.show). */
public final class CommonRefactoringUtil {
  private CommonRefactoringUtil() {
  }

  public static void showErrorHint(Project project, Editor editor, String message, String title, String helpId) {
    Host.show(title + ": " + message);
  }
}
