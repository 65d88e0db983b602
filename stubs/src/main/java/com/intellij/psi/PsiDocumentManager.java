package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Map;
import java.util.WeakHashMap;

/** Host stand-in: links documents and syntax trees; the stand-in's trees follow their documents, so committing does nothing. */
public class PsiDocumentManager {
  private final Project project;
  private final Map<Document, PsiFile> files = new WeakHashMap<>();

  private PsiDocumentManager(Project project) {
    this.project = project;
  }

  private static final Map<Project, PsiDocumentManager> instances = new WeakHashMap<>();

  public static synchronized PsiDocumentManager getInstance(Project project) {
    return instances.computeIfAbsent(project, PsiDocumentManager::new);
  }

  public synchronized PsiFile getPsiFile(Document document) {
    PsiFile file = files.get(document);
    if (file != null) return file;
    VirtualFile virtualFile = FileDocumentManager.getInstance().getFile(document);
    return virtualFile == null ? null : PsiManager.getInstance(project).findFile(virtualFile);
  }

  public synchronized void associate(Document document, PsiFile file) {
    files.put(document, file);
  }

  /** The document's text as the PSI last saw it; the stand-in commits every change at once, so it is the text. */
  public CharSequence getLastCommittedText(Document document) {
    return document.getImmutableCharSequence();
  }

  public Document getDocument(PsiFile file) {
    VirtualFile virtualFile = file.getViewProvider().getVirtualFile();
    return virtualFile == null ? null : FileDocumentManager.getInstance().getDocument(virtualFile);
  }

  public void commitDocument(Document document) {}

  public void commitAllDocuments() {}

  public boolean isCommitted(Document document) {
    return true;
  }

  public Document getCachedDocument(PsiFile file) {
    VirtualFile virtualFile = file.getViewProvider().getVirtualFile();
    return virtualFile == null ? null : FileDocumentManager.getInstance().getCachedDocument(virtualFile);
  }

  public PsiFile getCachedPsiFile(Document document) {
    return getPsiFile(document);
  }

  public boolean isUncommited(Document document) {
    return false;
  }

  public void doPostponedOperationsAndUnblockDocument(Document document) {}

  /** Runs the action now: the stand-in's trees are always committed. */
  public boolean performWhenAllCommitted(Runnable action) {
    action.run();
    return true;
  }

  public void performLaterWhenAllCommitted(Runnable runnable) {
    runnable.run();
  }
}
