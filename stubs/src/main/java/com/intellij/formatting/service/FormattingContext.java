package com.intellij.formatting.service;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

/** Host stand-in: the file a formatting request is for. */
public final class FormattingContext {
  private final PsiFile containingFile;

  public FormattingContext(PsiFile containingFile) {
    this.containingFile = containingFile;
  }

  public Project getProject() {
    return containingFile.getProject();
  }

  public PsiFile getContainingFile() {
    return containingFile;
  }
}
