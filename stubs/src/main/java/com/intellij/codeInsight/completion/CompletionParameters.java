package com.intellij.codeInsight.completion;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

/** Host stand-in: where completion was asked: the element at the caret in the file's copy and in the file itself. */
public class CompletionParameters {
  private final PsiElement myPosition;
  private final PsiFile myOriginalFile;
  private final int myOffset;
  private final Editor myEditor;

  public CompletionParameters(PsiElement position, PsiFile originalFile, int offset) {
    this(position, originalFile, offset, null);
  }

  public CompletionParameters(PsiElement position, PsiFile originalFile, int offset, Editor editor) {
    myPosition = position;
    myOriginalFile = originalFile;
    myOffset = offset;
    myEditor = editor;
  }

  public Editor getEditor() {
    return myEditor;
  }

  public PsiElement getPosition() {
    return myPosition;
  }

  /** The element at the completion offset in the file itself, not in the copy completion works on. */
  public PsiElement getOriginalPosition() {
    return myOriginalFile.findElementAt(myOffset);
  }

  public PsiFile getOriginalFile() {
    return myOriginalFile;
  }

  public int getOffset() {
    return myOffset;
  }
}
