package com.intellij.openapi.project;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: project helpers. */
public final class ProjectUtil {
  private ProjectUtil() {}

  public static VirtualFile guessProjectDir(Project project) {
    return project.getBaseDir();
  }

  public static ModuleRootManager getRootManager(Module module) {
    return ModuleRootManager.getInstance(module);
  }

  public static boolean isProjectOrWorkspaceFile(VirtualFile file) {
    return file.getPath().contains("/.idea/");
  }
}
