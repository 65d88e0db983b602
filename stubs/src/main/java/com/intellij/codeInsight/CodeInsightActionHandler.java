package com.intellij.codeInsight;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

/** Host stand-in: what a code-insight action (generate, implement, ...) runs on the editor's file. */
public interface CodeInsightActionHandler {
  void invoke(Project project, Editor editor, PsiFile file);

  default boolean startInWriteAction() {
    return true;
  }
}
