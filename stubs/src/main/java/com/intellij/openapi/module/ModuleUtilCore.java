package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

/** Host stand-in: finds the module of a file or element. */
public class ModuleUtilCore {
  public static Module findModuleForFile(VirtualFile file, Project project) {
    return file == null ? null : ProjectFileIndex.getInstance(project).getModuleForFile(file);
  }

  public static Module findModuleForFile(PsiFile file) {
    if (file == null) return null;
    VirtualFile virtualFile = file.getVirtualFile();
    return virtualFile == null ? null : findModuleForFile(virtualFile, file.getProject());
  }

  public static Module findModuleForPsiElement(PsiElement element) {
    if (element == null) return null;
    if (element instanceof com.intellij.psi.PsiDirectory directory) return findModuleForFile(directory.getVirtualFile(), directory.getProject());
    PsiFile file = element.getContainingFile();
    return file == null ? null : findModuleForFile(file);
  }

  public static boolean isModuleDisposed(PsiElement element) {
    return false;
  }
}
