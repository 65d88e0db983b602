package com.intellij.codeInspection;

import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiFile;

/** Host stand-in: one run of the inspections over a file. */
public class LocalInspectionToolSession extends UserDataHolderBase {
  private final PsiFile myFile;
  private final int myStart;
  private final int myEnd;

  public LocalInspectionToolSession(PsiFile file, int startOffset, int endOffset) {
    myFile = file;
    myStart = startOffset;
    myEnd = endOffset;
  }

  public PsiFile getFile() {
    return myFile;
  }

  public int getStartOffset() {
    return myStart;
  }

  public int getEndOffset() {
    return myEnd;
  }
}
