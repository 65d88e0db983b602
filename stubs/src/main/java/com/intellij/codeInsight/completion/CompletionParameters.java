package com.intellij.codeInsight.completion;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

/** Host stand-in: where completion was asked: the element at the caret in the file's copy and in the file itself. */
public class CompletionParameters {
  private final PsiElement myPosition;
  private final PsiFile myOriginalFile;
  private final int myOffset;

  public CompletionParameters(PsiElement position, PsiFile originalFile, int offset) {
    myPosition = position;
    myOriginalFile = originalFile;
    myOffset = offset;
  }

  public PsiElement getPosition() {
    return myPosition;
  }

  /** The element at the completion offset in the file itself, not in the copy completion works on. */
  public PsiElement getOriginalPosition() {
    return myOriginalFile.findElementAt(myOffset);
  }
}
