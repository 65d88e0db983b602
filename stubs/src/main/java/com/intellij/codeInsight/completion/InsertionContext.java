package com.intellij.codeInsight.completion;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

/** Host stand-in: where a chosen completion item is inserted. */
public class InsertionContext {
  private final Editor editor;
  private final PsiFile file;
  private final OffsetMap offsetMap = new OffsetMap();
  private int tailOffset;
  private char completionChar = '\n';
  private boolean addCompletionChar;

  public InsertionContext(Editor editor, PsiFile file, int startOffset, int tailOffset) {
    this.editor = editor;
    this.file = file;
    offsetMap.addOffset(CompletionInitializationContext.START_OFFSET, startOffset);
    this.tailOffset = tailOffset;
  }

  public Editor getEditor() { return editor; }

  public PsiFile getFile() { return file; }

  public Document getDocument() { return editor.getDocument(); }

  public Project getProject() { return file.getProject(); }

  public int getStartOffset() { return offsetMap.getOffset(CompletionInitializationContext.START_OFFSET); }

  /** The offsets that insertion moves along; the start offset is one of them. */
  public OffsetMap getOffsetMap() { return offsetMap; }

  public void setTailOffset(int offset) { tailOffset = offset; }

  /** Makes the file's text match the document; the stand-in's PSI reads the document. */
  public void commitDocument() {
    com.intellij.psi.PsiDocumentManager.getInstance(getProject()).commitDocument(getDocument());
  }

  /** The character that finished the completion ('\n' for Enter). */
  public char getCompletionChar() { return completionChar; }

  public void setCompletionChar(char completionChar) { this.completionChar = completionChar; }

  /** Whether the finishing character is typed after the item. */
  public boolean shouldAddCompletionChar() { return addCompletionChar; }

  public void setAddCompletionChar(boolean addCompletionChar) { this.addCompletionChar = addCompletionChar; }

  public int getTailOffset() { return tailOffset; }
}
