package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

/** Host stand-in: finds the module of a file: the module whose folder holds it. */
public final class ModuleUtilCore {
  private ModuleUtilCore() {
  }

  public static Module findModuleForFile(VirtualFile file, Project project) {
    if (file == null) return null;
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      String path = module.getModuleFilePath();
      if (path != null && file.getPath().startsWith(path)) return module;
    }
    return null;
  }

  public static Module findModuleForPsiElement(PsiElement element) {
    PsiFile file = element.getContainingFile();
    VirtualFile virtualFile = file == null ? null : file.getOriginalFile().getVirtualFile();
    return findModuleForFile(virtualFile, element.getProject());
  }
}
