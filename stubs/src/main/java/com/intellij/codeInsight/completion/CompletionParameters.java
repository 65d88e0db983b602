package com.intellij.codeInsight.completion;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

/** Host stand-in: where completion was invoked: the element at the caret in the completion copy and in the original file. */
public class CompletionParameters {
  private final PsiElement position;
  private final PsiElement originalPosition;
  private final Editor editor;
  private final int offset;

  public CompletionParameters(PsiElement position, PsiElement originalPosition, Editor editor, int offset) {
    this.position = position;
    this.originalPosition = originalPosition;
    this.editor = editor;
    this.offset = offset;
  }

  public PsiElement getPosition() {
    return position;
  }

  public PsiElement getOriginalPosition() {
    return originalPosition;
  }

  public PsiFile getOriginalFile() {
    return originalPosition == null ? null : originalPosition.getContainingFile();
  }

  public Editor getEditor() {
    return editor;
  }

  public int getOffset() {
    return offset;
  }
}
