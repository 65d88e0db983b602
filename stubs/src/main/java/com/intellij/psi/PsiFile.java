package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: a parsed file. */
public interface PsiFile extends PsiNamedElement {
  PsiFile[] EMPTY_ARRAY = new PsiFile[0];

  @Override
  Project getProject();

  VirtualFile getVirtualFile();

  FileType getFileType();

  default PsiFile getOriginalFile() {
    return this;
  }

  default Document getFileDocument() {
    return PsiDocumentManager.getInstance(getProject()).getDocument(this);
  }

  @Override
  default PsiFile getContainingFile() {
    return this;
  }

  @Override
  default PsiElement getParent() {
    return null;
  }

  default long getModificationStamp() {
    Document document = getFileDocument();
    return document == null ? 0 : document.getModificationStamp();
  }
}
