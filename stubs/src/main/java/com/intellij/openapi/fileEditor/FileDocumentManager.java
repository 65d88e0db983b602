package com.intellij.openapi.fileEditor;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: the documents of files, one per file, loaded on first request. */
public abstract class FileDocumentManager {
  public static FileDocumentManager getInstance() {
    return ApplicationManager.getApplication().getService(FileDocumentManager.class);
  }

  public abstract Document getDocument(VirtualFile file);

  public abstract Document getCachedDocument(VirtualFile file);

  public abstract VirtualFile getFile(Document document);

  public abstract void saveDocument(Document document);

  public abstract void saveAllDocuments();

  public abstract boolean isDocumentUnsaved(Document document);
}
