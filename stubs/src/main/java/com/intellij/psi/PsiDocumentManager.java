package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;

/** Host stand-in: ties documents to parsed files and keeps the trees in step with the text. */
public abstract class PsiDocumentManager {
  public static PsiDocumentManager getInstance(Project project) {
    return project.getService(PsiDocumentManager.class);
  }

  public abstract Document getDocument(PsiFile file);

  public abstract Document getCachedDocument(PsiFile file);

  public abstract PsiFile getPsiFile(Document document);

  public abstract PsiFile getCachedPsiFile(Document document);

  public abstract void commitDocument(Document document);

  public abstract void commitAllDocuments();

  public abstract boolean isCommitted(Document document);

  public abstract boolean isUncommited(Document document);

  public abstract void doPostponedOperationsAndUnblockDocument(Document document);

  public abstract boolean performWhenAllCommitted(Runnable action);

  public abstract void performLaterWhenAllCommitted(Runnable runnable);
}
