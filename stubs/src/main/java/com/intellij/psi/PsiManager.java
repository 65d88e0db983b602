package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: the project's parsed files. */
public abstract class PsiManager {
  public static PsiManager getInstance(Project project) {
    return project.getService(PsiManager.class);
  }

  public abstract Project getProject();

  public abstract PsiFile findFile(VirtualFile file);

  public abstract PsiDirectory findDirectory(VirtualFile file);

  private final java.util.List<PsiTreeChangeListener> treeChangeListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

  /** Listeners of tree changes, removed when the parent is disposed; the stand-in's trees are rebuilt, not edited, so no change is sent. */
  public void addPsiTreeChangeListener(PsiTreeChangeListener listener, com.intellij.openapi.Disposable parentDisposable) {
    treeChangeListeners.add(listener);
    com.intellij.openapi.util.Disposer.register(parentDisposable, () -> treeChangeListeners.remove(listener));
  }

  public boolean areElementsEquivalent(PsiElement element1, PsiElement element2) {
    return element1 == element2 || element1 != null && element1.isEquivalentTo(element2);
  }

  public boolean isInProject(PsiElement element) {
    PsiFile file = element.getContainingFile();
    String base = getProject().getBasePath();
    return file != null && file.getVirtualFile() != null && base != null && file.getVirtualFile().getPath().startsWith(base);
  }
}
