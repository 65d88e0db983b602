package com.intellij.codeInsight.template;

import com.intellij.psi.PsiFile;

/** Host stand-in: the file and offset where a template would be expanded. */
public final class TemplateActionContext {
  private final PsiFile myFile;
  private final int myStartOffset;

  private TemplateActionContext(PsiFile file, int startOffset) {
    myFile = file;
    myStartOffset = startOffset;
  }

  public static TemplateActionContext expanding(PsiFile file, int offset) {
    return new TemplateActionContext(file, offset);
  }

  public PsiFile getFile() {
    return myFile;
  }

  public int getStartOffset() {
    return myStartOffset;
  }
}
