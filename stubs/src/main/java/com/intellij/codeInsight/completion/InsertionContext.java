package com.intellij.codeInsight.completion;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

/** Host stand-in: where a chosen completion item is inserted. */
public class InsertionContext {
  private final Editor editor;
  private final PsiFile file;
  private final int startOffset;
  private final int tailOffset;

  public InsertionContext(Editor editor, PsiFile file, int startOffset, int tailOffset) {
    this.editor = editor;
    this.file = file;
    this.startOffset = startOffset;
    this.tailOffset = tailOffset;
  }

  public Editor getEditor() { return editor; }

  public PsiFile getFile() { return file; }

  public Document getDocument() { return editor.getDocument(); }

  public Project getProject() { return file.getProject(); }

  public int getStartOffset() { return startOffset; }

  public int getTailOffset() { return tailOffset; }
}
