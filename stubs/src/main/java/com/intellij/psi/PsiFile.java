package com.intellij.psi;

import com.intellij.openapi.fileTypes.FileType;

/** Host stand-in: a parsed file. */
public interface PsiFile extends PsiFileSystemItem {
  PsiFile[] EMPTY_ARRAY = new PsiFile[0];

  PsiDirectory getContainingDirectory();

  PsiDirectory getParent();

  long getModificationStamp();

  PsiFile getOriginalFile();

  FileType getFileType();

  FileViewProvider getViewProvider();

  /** The document of the file's text. */
  default com.intellij.openapi.editor.Document getFileDocument() {
    return PsiDocumentManager.getInstance(getProject()).getDocument(this);
  }
}
