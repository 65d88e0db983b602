package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: the parsed views of one file's text. */
public interface FileViewProvider {
  PsiManager getManager();

  VirtualFile getVirtualFile();

  CharSequence getContents();

  Language getBaseLanguage();

  PsiFile getPsi(Language language);

  boolean isPhysical();

  /** The document of the file's text. */
  default Document getDocument() {
    return FileDocumentManager.getInstance().getDocument(getVirtualFile());
  }
}
